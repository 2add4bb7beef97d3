/*
 * Singleton front door to Facebook login, event reporting and sharing. The private constructor
 * builds the three module implementations once and records whether each one's library is on the
 * classpath. Each public call then passes through isUseLogin, isUseEvent or isUseSocial, which
 * also require the inherited sdkInfo to be a FacebookSdkState with the SDK and that feature
 * switched on. init must run before login or sharing, because it creates the CallbackManager those
 * flows register with and that onActivityResult feeds. When a check fails, the call silently does
 * nothing.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.third.api.ThirdLoginApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

/**
 * FacebookSDK接入
 * 
 */
public class FacebookEntry extends ThirdSdkEntry {

    private static FacebookEntry instance;

    public static FacebookEntry getInstance() {
        if (null == instance) {
            synchronized (FacebookEntry.class) {
                if (null == instance) {
                    instance = new FacebookEntry();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init runs with login or sharing in use; getCallbackManager then hands this same
     * instance to the login and share modules.
     */
    private CallbackManager callbackManager;

    private final ThirdLoginApi loginImpl;
    private final ThirdEventApi eventImpl;
    private final FacebookSocialImpl socialImpl;
    private final boolean loginLibAvailable;
    private final boolean eventLibAvailable;
    private final boolean socialLibAvailable;


    /**
     * Each module's hasLib runs exactly once; the resulting final flags cap the isUse checks for
     * the life of the singleton.
     */
    private FacebookEntry() {
        loginImpl = new FacebookLoginImpl();
        loginLibAvailable = loginImpl.hasLib();

        eventImpl = new FacebookEventEntry();
        eventLibAvailable = eventImpl.hasLib();

        socialImpl = new FacebookSocialImpl();
        socialLibAvailable = socialImpl.hasLib();
    }

    @Override
    public void init(Context context) {
        // Checks for the core SDK class separately from the per-module probes; any Throwable from
        // initialization is logged and swallowed, so this step never throws.
        if (hasFacebookSdk()) {
            // 已初始化过则不再重复初始化
            try {
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(context);
                }
            } catch (Throwable e) {
                SdkUtil.logWarn("FacebookEntry", "FB SDK 初始化失败");
            }
        }
        // The callback manager exists only if login or sharing was enabled when init ran; login,
        // share and onActivityResult all depend on it.
        if (isUseLogin() || isUseSocial()) {
            // Calling init again with a feature on replaces the manager, and callbacks registered
            // on the old one no longer receive results.
            callbackManager = CallbackManager.Factory.create();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before init, or while login and sharing are off, are dropped.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 第三方进行facebook登陆
    public void facebookSignIn(final Activity activity, final int type) {
        if (isUseLogin()) {
            // The int type is autoboxed to Integer under the key type, which matches the cast in
            // the login module.
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.addObj("type", type);
            loginImpl.login(activity, params);
        }
    }

    // 第三方进行facebook登出
    public void facebookLogout() {
        if(isUseLogin()) {
            loginImpl.logout();
        }
    }

    // 第三方进行FB的事件初始化
    public void initEvent(Activity activity) {
        // A null sdkInfo only logs a warning; isUseEvent then returns false, so nothing is
        // initialized.
        if (null == sdkInfo) {
            SdkUtil.logWarn("FacebookEntry", "请检查第三方SDK清单是否有加入FB SDK");
        }
        if (isUseEvent()) {
            // The event module receives the activity as its context and null parameters; its
            // boolean result only selects the log message.
            if (eventImpl.init(activity, null)) {
                SdkUtil.logInfo("FacebookEntry", "fb 事件初始化成功");
            } else {
                SdkUtil.logInfo("FacebookEntry", "fb 事件初始化失败");
            }
        }
    }

    // 第三方发送选择服的FB事件
    public void selectServer(Context context, String uid) {
        // This method and the event methods below each forward their arguments unchanged to the
        // event module and do nothing when isUseEvent is false.
        if (isUseEvent()) {
            eventImpl.selectServer(context, uid);
        }
    }

    // 第三方发送角色登录信息
    public void logRoleLogin(Context context, String zoneId, String roleId) {
        if (isUseEvent()) {
            eventImpl.logRoleLogin(context, zoneId, roleId);
        }
    }

    // 第三方发送注册账号事件
    public void registerEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.registerEvent(context);
        }
    }

    // 第三方发送安装事件
    public void installEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.installEvent(context);
        }
    }

    // 第三方发送登录事件
    public void loginEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.loginEvent(context);
        }
    }

    // 第三方角色等级升级的时候调用
    public void roleLevelEvent(Context context, String level) {
        if (isUseEvent()) {
            eventImpl.roleLevelEvent(context, level);
        }
    }

    // 第三方玩家加入行会的时候调用
    public void joinGangsEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.joinGangsEvent(context);
        }
    }

    // 第三方玩家在世界频道发言的时候调用
    public void speakWorld(Context context) {
        if (isUseEvent()) {
            eventImpl.speakWorld(context);
        }
    }

    // 第三方玩家参与结婚的时候调用
    public void marryEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.marryEvent(context);
        }
    }

    // 第三方玩家创建角色的时候调用
    public void createRoleEvent(Context context, String level) {
        if (isUseEvent()) {
            eventImpl.createRoleEvent(context, level);
        }
    }

    // 第三方玩家内购成功的时候调用
    public void purchaseEvent(Context context, String number, String currency) {
        if (isUseEvent()) {
            eventImpl.purchaseEvent(context, number, currency);
        }
    }

    // 第三方玩家完成新手引导时候调用
    public void finishGuideEvent(Context context, String uid) {
        if (isUseEvent()) {
            eventImpl.finishGuideEvent(context, uid);
        }
    }

    // 第三方玩家事件统计调用
    public void eventFBLog(Context context, String eventName) {
        if (isUseEvent()) {
            eventImpl.logFbEvent(context, eventName);
        }
    }

    /**
     * 分享至Facebook
     */
    public void shareToFB(Activity activity, FBShareDoc document, WelvarenSocialCallback sSjjSocialFaceBookListener) {
        if (isUseSocial()) {
            // With no access token, sharing first starts a Facebook login; see the social module.
            socialImpl.share(activity, document, sSjjSocialFaceBookListener);
        }
    }

    public boolean isUseLogin() {
        // A null sdkInfo returns false before the cast; for example, library present and SDK on
        // but funcLogin absent also gives false.
        return null != sdkInfo ? (loginLibAvailable && sdkInfo.useSdk && ((FacebookSdkState)sdkInfo).loginEnabled) : false;
    }

    public boolean isUseEvent() {
        return null != sdkInfo ? (eventLibAvailable && sdkInfo.useSdk && ((FacebookSdkState)sdkInfo).eventEnabled) : false;
    }

    public boolean isUseSocial() {
        return null != sdkInfo ? (socialLibAvailable && sdkInfo.useSdk && ((FacebookSdkState)sdkInfo).socialEnabled) : false;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * 判断集成库中有无FACEBOOK的库文件
     */
    private boolean hasFacebookSdk() {
        boolean result = false;

        try {
            // Only ClassNotFoundException is caught: its stack trace is printed and the result
            // stays false.
            Class.forName("com.facebook.FacebookSdk");
            result = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

}
