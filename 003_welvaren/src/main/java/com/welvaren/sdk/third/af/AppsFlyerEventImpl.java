/*
 * Maps the game's third-party event interface onto AppsFlyer by turning each event into a name
 * plus an optional value map and handing it to AppsFlyerTracker, which routes it to the
 * version-specific manager. init starts the manager and sets the shared started flag. logFbEvent,
 * trackEventWithParams and installEvent do nothing until that flag is set, while selectServer,
 * logRoleLogin and trackEventWithKey call the tracker directly. The install event is sent once and
 * then suppressed by a boolean persisted through SpUtil.
 */
package com.welvaren.sdk.third.af;

import android.content.Context;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.third.af.core.AppsFlyerManager;
import com.welvaren.sdk.third.af.core.AppsFlyerTracker;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.sp.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * AFSdk 实现接口
 */
class AppsFlyerEventImpl implements ThirdEventApi {
    /**
     * Static, so it is shared by every instance. It is set only after AppsFlyerManager.init
     * returns without throwing. That also happens when the manager returns early on a null context
     * or skips init.
     */
    private static boolean started = false;

    @Override
    public boolean init(Context context, SsjjHaiWaiParams param) {
        boolean result = true;
        // Reads the key under the same name that AppsFlyerEntry.initEvent stored it.
        String appsFlyerKey = param.get("appsflyerKey");

        if (StringUtil.isEmpty(appsFlyerKey)) {
            result = false;
            SdkUtil.logWarn("AppsFlyersEventImpl", "appsFlyerKey is null");
        } else {
            Log.i("AppsFlyersEventImpl", "start init appsflyer ");
            try {
                AppsFlyerManager.getInstance().init(context, appsFlyerKey);
                started = true;
                // Stores the UID read from AppsFlyerLib into DeviceInfo immediately after the
                // manager starts.
                DeviceInfo.getInstance(context).appsFlyerUid = getAfUid(context);
                Log.i("AppsFlyersEventImpl", "finish init appsflyer:" + DeviceInfo.getInstance(context).appsFlyerUid);
            } catch (Exception e) {
                // If the UID lookup throws after started was set, the result is false while
                // started remains true.
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean hasLib() {
        boolean result;
        try {
            // Looks the class up by name so that a missing library shows up as
            // ClassNotFoundException and a false result.
            Class.forName("com.appsflyer.AppsFlyerLib");
            SdkUtil.logInfo("AppsFlyersEventImpl", "has AppsFlyer libs");
            result = true;
        } catch (ClassNotFoundException e) {
            result = false;
            e.printStackTrace();
            SdkUtil.logWarn("AppsFlyersEventImpl", "AppsFlyer libs is empty!");
        }
        return result;
    }

    @Override
    public void selectServer(Context context, String serverId) {
        HashMap<String, Object> eventValues = new HashMap<>();
        // A null server id is sent as the empty string; logRoleLogin puts its arguments in as
        // given, null included.
        if (serverId == null) {
            serverId = "";
        }
        eventValues.put("af_server_id", serverId);
        // Calls the tracker directly, so this event is sent even before started is set.
        AppsFlyerTracker.trackEvent(context, "Server", eventValues);

    }

    @Override
    public void logRoleLogin(Context context, String roleId, String roleName) {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_role_id", roleId);
        eventValues.put("af_role_name", roleName);
        AppsFlyerTracker.trackEvent(context, "Login role", eventValues);
    }

    @Override
    public void onStartEvent(Context context) {
        logFbEvent(context, "Launch");
    }

    @Override
    public void registerEvent(Context context) {
        logFbEvent(context, "Register");
    }

    @Override
    public void installEvent(Context context) {
        // Both conditions are needed. A call before init does nothing and leaves the flag unset.
        // The first call after init sends "own_install" and stores true. Every later call,
        // including after a restart, sends nothing.
        if (started
                && !SpUtil.getBoolean(context,
                "sp_third_log",
                "sp_key_af_has_install", false)) {
            logFbEvent(context, "own_install");
            SpUtil.putBoolean(context,
                    "sp_third_log", "sp_key_af_has_install", true);
        }
    }

    @Override
    public void loginEvent(Context context) {
        logFbEvent(context, "Login");
    }

    @Override
    public void roleLevelEvent(Context context, String level) {
        // For level "10", this sends the event "level_10" with the map {level_10: "10"}.
        trackEventWithKey(context, "level_" + level, level);
    }

    @Override
    public void joinGangsEvent(Context context) {
        logFbEvent(context, "Join Gangs");
    }

    @Override
    public void createRoleEvent(Context context, String roleName) {
        // The second argument is not used; the event is sent without values.
        logFbEvent(context, "Create role");
    }

    @Override
    public void purchaseEvent(Context context, String revenue, String productId) {
        HashMap<String, Object> eventValues = new HashMap<>();
        // Revenue is passed on as the given string, and the currency comes from EventManager. The
        // order id key is added only when productId is non-empty.
        eventValues.put("af_revenue", revenue);
        eventValues.put("af_currency", EventManager.getInstance().getCurrency());
        if(!StringUtil.isEmpty(productId)) {
            eventValues.put("af_order_id", productId);
        }
        trackEventWithParams(context, "af_purchase", eventValues);
    }

    @Override
    public void finishGuideEvent(Context context, String guideId) {
        trackEventWithKey(context, "Finish guide", guideId);
    }

    @Override
    public void speakWorld(Context context) {
        logFbEvent(context, "speak");
    }

    @Override
    public void marryEvent(Context context) {

    }

    @Override
    public void logFbEvent(Context context, String event) {
        // Sends a null value map, which goes unchanged to the version wrapper.
        trackEventWithParams(context, event, null);
    }

    public void trackEventWithParams(Context context, String eventName, Map eventValue) {
        if (started) {
            try {
                // The success log runs only if tracking did not throw; exceptions are printed and
                // then dropped.
                AppsFlyerTracker.trackEvent(context, eventName, eventValue);
                SdkUtil.logInfo("AppsFlyersEventImpl", "AF 事件名称：" + eventName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no started check or exception handling here; the map's only key is the event name
     * itself.
     */
    void trackEventWithKey(Context context, String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        AppsFlyerTracker.trackEvent(context, key, map);
    }

    String getAfUid(Context context) {
        return AppsFlyerTracker.getUid(context);
    }

}
