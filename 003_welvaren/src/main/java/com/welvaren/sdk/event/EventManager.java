/*
 * Process-wide entry point for game analytics: one lazily created instance holds a single
 * ThirdEventLogger and forwards each call to it. initLogger must be called first, because it picks
 * the logger by region and runs its init. Until then every forwarding method does nothing and
 * getCurrency returns an empty string. Only getAppsFlyerUid goes straight to the AppsFlyer
 * wrapper, so it works without a logger.
 */
package com.welvaren.sdk.event;

import android.content.Context;

import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.util.SdkUtil;

public class EventManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventManager instance;
    /**
     * Stays null until initLogger runs. Each forwarding method checks it, so calls made earlier
     * are dropped, not queued.
     */
    private ThirdEventLogger logger;

    public static EventManager getInstance() {
        if(instance == null) {
            synchronized(EventManager.class) {
                if(instance == null) {
                    instance = new EventManager();
                }
            }
        }

        return instance;
    }

    /**
     * Calling this again replaces the logger and runs init once more, which reloads the metadata
     * lists and initialises the third-party wrappers again.
     */
    public void initLogger(Context mContext,String region) {
        logger = createLogger(region);
        if(logger != null) {
            logger.init(mContext);
        }
    }

    public void openGameEvent(Context mContext) {
        if(logger != null) {
            logger.openGameEvent(mContext);
        }
    }

    public void installEvent(Context mContext) {
        if(logger != null) {
            logger.installEvent(mContext);
        }
    }

    public void logInstallRetention(Context context) {
        // Besides this explicit call, the logger's init also runs install retention when the
        // AppsFlyer wrapper reports the old SDK.
        if(logger != null) {
            logger.logInstallRetention(context);
        }
    }

    public void logRoleRetention(Context context,String roleId) {
        if(logger != null) {
            logger.logRoleRetention(context, roleId);
        }
    }

    public void logRoleLogin(Context context, String roleId, String roleName) {
        if(logger != null) {
            logger.logRoleLogin(context,roleId,roleName);
        }
    }

    /**
     * bonuscode and price are forwarded as the userId and userLevel parameters of purchaseEvent.
     */
    public void purchaseEvent(Context mContext, String bonuscode, String price) {
        if(logger != null) {
            logger.purchaseEvent(mContext, bonuscode, price);
        }
    }

    public String getCurrency() {
        // The currency comes from the logger's metadata, so an empty string here means no logger
        // has been created yet.
        return logger != null ? logger.getCurrency() : "";
    }

    public void createRoleEvent(Context mContext, String userId) {
        if(logger != null) {
            logger.createRoleEvent(mContext, userId);
        }
    }

    public void loginEvent(Context mContext) {
        if(logger != null) {
            logger.loginEvent(mContext);
        }
    }

    /**
     * The userId argument is treated as the role level string by roleLevelEvent.
     */
    public void roleLevelEvent(Context mContext, String userId) {
        if(logger != null) {
            logger.roleLevelEvent(mContext, userId);
        }
    }

    public void registerEvent(Context mContext) {
        if(logger != null) {
            logger.registerEvent(mContext);
        }
    }

    public void selectServer(Context context, String serverId) {
        if(logger != null) {
            logger.selectServer(context, serverId);
        }
    }

    public void gameTimeEvent(Context context) {
        if(logger != null) {
            // Each call starts a separate play-time chain from the first configured minute mark.
            logger.logGameTime(context);
        }
    }

    public void finishGuideEvent(Context context,String guideName) {
        if(logger != null) {
            logger.finishGuideEvent(context, guideName);
        }
    }

    public void marryEvent(Context context) {
        if(logger != null) {
            logger.marryEvent(context);
        }
    }

    public void logFacebookEvent(Context context, String eventName) {
        if(logger != null) {
            logger.logFacebookEvent(context, eventName);
        }
    }

    public void joinGangsEvent(Context context) {
        if(logger != null) {
            logger.joinGangsEvent(context);
        }
    }

    public void logAppsFlyerEvent(Context context, String eventName) {
        if(logger != null) {
            logger.logAppsFlyerEvent(context, eventName);
        }
    }

    public void speakWorld(Context context) {
        if(logger != null) {
            logger.speakWorld(context);
        }
    }

    public void logGoogleEvent(Context context, String eventName) {
        if(logger != null) {
            // Goes through logAllEvents, so the event reaches AppsFlyer, Facebook and Google, not
            // Google alone.
            logger.logAllEvents(context, eventName);
        }
    }

    public void reset() {

    }

    /**
     * Only the exact region hw1-hk selects OverseasEventLogger, which adds a Google login on
     * register and an AppsFlyer call on role creation. Any other value selects CreateRoleReporter.
     */
    private ThirdEventLogger createLogger(String region) {
        ThirdEventLogger result = null;
        // Calling equals on the literal is null-safe, so a null region takes the second branch.
        boolean isOverseasOne = "hw1-hk".equals(region);
        if(isOverseasOne) {
            result = new OverseasEventLogger();
            SdkUtil.logInfo("WelvarenMedia","日志模块，海外一部");
        } else {
            result = new CreateRoleReporter();
            SdkUtil.logInfo("WelvarenMedia","日志模块，海外二部");
        }
        return result;
    }

    /**
     * Reads the AppsFlyer wrapper directly, so it does not depend on initLogger.
     */
    public String getAppsFlyerUid(Context mContext) {
        return AppsFlyerEntry.getInstance().getAFUid(mContext);
    }
}
