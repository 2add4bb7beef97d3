/*
 * Exposes one shared entry point that checks whether AppsFlyer event reporting is enabled and then
 * forwards each game event to an AppsFlyerEventImpl built in the constructor. isUseEvent combines
 * four things: the inherited sdkInfo state (read as an AppsFlyerSdkState), whether the AppsFlyer
 * library class was found at construction, and the useSdk and useEvent flags. initEvent has to run
 * with a non-empty key before events reach AppsFlyer, because the implementation skips most
 * tracking until its own started flag is set. initEvent also records whether the linked library
 * reports a 4.x version, and getIsOldAFSdk returns that.
 */
package com.welvaren.sdk.third.af;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

public class AppsFlyerEntry extends ThirdSdkEntry {

    private static AppsFlyerEntry instance;
    /**
     * Static and written only by initEvent, when the key is non-empty and isUseEvent is true;
     * otherwise it stays false.
     */
    private static boolean oldSdk = false;

    /**
     * Creates the instance lazily, checking again under the class lock so that two racing callers
     * do not build two instances.
     */
    public static AppsFlyerEntry getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerEntry.class) {
                if (instance == null) {
                    instance = new AppsFlyerEntry();
                }
            }
        }
        return instance;
    }

    private final ThirdEventApi eventImpl;
    /**
     * Computed once in the constructor, so a library class that becomes loadable later is not
     * picked up.
     */
    private final boolean libraryPresent;

    private AppsFlyerEntry() {
        super();
        eventImpl = new AppsFlyerEventImpl();
        libraryPresent = eventImpl.hasLib();
    }

    /**
     * 供外部调用时获取状态
     */
    public boolean isUseEvent() {
        // Short-circuit order matters: a null sdkInfo returns false before the cast, and the cast
        // requires sdkInfo to be an AppsFlyerSdkState, whose refresh sets useEvent.
        return sdkInfo != null
                && libraryPresent
                && sdkInfo.useSdk
                && ((AppsFlyerSdkState) sdkInfo).useEvent;
    }

    /**
     * Left empty; setup happens in initEvent, which receives the key.
     */
    @Override
    protected void init(Context context) {

    }

    /**
     * 初始化
     */
    public void initEvent(Context context, String appsFlyerKey) {
        // A missing sdkInfo is only logged, but isUseEvent then returns false, so initialization
        // is skipped further down.
        if(sdkInfo == null) {
            SdkUtil.logWarn(AppsFlyerEntry.class.getSimpleName(), "请检查第三方SDK清单是否有加入AF SDK");
        }
        if(StringUtil.isEmpty(appsFlyerKey)) {
            SdkUtil.logWarn(AppsFlyerEntry.class.getSimpleName(), "appsflyerKey为空，不执行AF初始化");
        } else if(isUseEvent()) {
            // Set before init runs and kept whether or not init succeeds.
            oldSdk = isAppsFlyer4();
            boolean ret;
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            // The key is passed under "appsflyerKey", which is the name AppsFlyerEventImpl.init
            // reads back.
            params.add("appsflyerKey", appsFlyerKey);
            ret = eventImpl.init(context, params);
            if(ret) {
                SdkUtil.logInfo(AppsFlyerEntry.class.getSimpleName(), "AppsFlyer 初始化成功");
            } else {
                SdkUtil.logInfo(AppsFlyerEntry.class.getSimpleName(), "AppsFlyer 初始化失败");
            }
        }
    }

    /**
     * 游戏启动日志
     */
    public void openGameEvent(Context context) {
        if(isUseEvent()) {
            eventImpl.onStartEvent(context);
        }
    }

    /**
     * 选服事件
     */
    public void selectServer(Context context, String serverId) {
        if(isUseEvent()) {
            eventImpl.selectServer(context, serverId);
        }
    }

    /**
     * 登录游戏事件
     */
    public void logRoleLogin(Context context, String roleId, String roleName) {
        if(isUseEvent()) {
            eventImpl.logRoleLogin(context, roleId, roleName);
        }
    }

    /**
     * 安装事件
     */
    public void installEvent(Context context) {
        if(isUseEvent()) {
            eventImpl.installEvent(context);
        }
    }

    /**
     * 注册事件
     */
    public void registerEvent(Context context) {
        if(isUseEvent()) {
            eventImpl.registerEvent(context);
        }
    }

    /**
     * 登录事件
     */
    public void loginEvent(Context context) {
        if(isUseEvent()) {
            eventImpl.loginEvent(context);
        }
    }

    /**
     * 创建角色事件
     */
    public void createRoleEvent(Context context, String roleId) {
        if(isUseEvent()) {
            eventImpl.createRoleEvent(context, roleId);
        }
    }

    /**
     * 角色升级事件
     */
    public void roleLevelEvent(Context context, String level) {
        if(isUseEvent()) {
            eventImpl.roleLevelEvent(context, level);
        }
    }

    /**
     * 完成教程事件
     */
    public void finishGuideEvent(Context context, String guideId) {
        if(isUseEvent()) {
            eventImpl.finishGuideEvent(context, guideId);
        }
    }

    /**
     * 加入公会事件
     */
    public void joinGangsEvent(Context context) {
        if(isUseEvent()) {
            eventImpl.joinGangsEvent(context);
        }
    }

    /**
     * 世界发言事件
     */
    public void speakWorld(Context context) {
        if(isUseEvent()) {
            eventImpl.speakWorld(context);
        }
    }

    /**
     * 计费事件
     */
    public void purchaseEvent(Context context, String revenue, String productId) {
        if(isUseEvent()) {
            eventImpl.purchaseEvent(context, revenue, productId);
        }
    }

    /**
     * 事件打点，不带参数
     */
    public void eventAFLog(Context context, String eventName) {
        if(isUseEvent()) {
            // Goes through logFbEvent, which sends the event with no values and only after the
            // implementation has started.
            eventImpl.logFbEvent(context, eventName);
        }
    }

    /**
     * 事件打点，以事件名为键附带一个值
     */
    public void eventAFLog(Context context, String eventName, String value) {
        // The cast holds because the constructor always assigns an AppsFlyerEventImpl; the event
        // name doubles as the value's key, and this path does not wait for the started flag.
        if(isUseEvent()) {
            ((AppsFlyerEventImpl)eventImpl).trackEventWithKey(context, eventName, value);
        }
    }

    /**
     * 获取AppsFlyer uid
     */
    public String getAFUid(Context context) {
        // Returns the empty string whenever reporting is disabled, so callers cannot tell
        // "disabled" apart from "no UID".
        if(isUseEvent()) {
            return ((AppsFlyerEventImpl)eventImpl).getAfUid(context);
        }
        return "";
    }

    /**
     * 是否使用旧版的appsflyer sdk
     */
    public boolean getIsOldAFSdk() {
        return oldSdk;
    }

    /**
     * Trims the version string the same way as AppsFlyerManager.getAfVersion: for a 20-character
     * string containing "version", it keeps indices 9 through 18 and then tests for a "4." prefix.
     */
    private boolean isAppsFlyer4() {
        String version = AppsFlyerLib.getInstance().getSdkVersion();
        if (version.contains("version")) {
            version = version.substring(9, version.length() - 1);
        }
        return version.startsWith("4.");
    }
}
