/*
 * Connects the game SDK's abstract adapter to the Welvaren SDK. Subclasses supply credentials,
 * region, debug flags and a final third-party init step, while this class forwards login, account
 * switching, payment, event logs, lifecycle callbacks and permission results to the Welvaren
 * singleton. init must run first: it stores the activity in mActivity, sends server settings,
 * initialises Welvaren for the region that getCountry picks, and fetches device data for logging
 * before handing over to initThirdSDK. Login and switch results go through two listener fields
 * that build an SsjjFNUser with toUser and record mUid and mUserName, which the later logging
 * calls reuse. Most calls are moved onto the UI thread.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.google.GoogleGameService;
import com.welvaren.net.DialogError;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.social.FBGetFriendsListCallback;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the per-game adapters. Each subclass answers the abstract getters, and the constructor
 * copies some of those answers into FNConfig statics so other code can read them.
 */
public abstract class FNAdapterHW extends SsjjFNAdapter {
    protected Activity mActivity;
    protected SsjjFNUserListener mUserListener;
    protected String mUid;
    protected String mUserName;
    /**
     * Order id fetched from the game server in pay, stored as "<orderId>_<uid>". It starts as an
     * empty string until the first fetch completes.
     */
    private String mFNSDKOrderId = "";

    /**
     * Static, created in init only when isOldSdk is true, so it stays null with newer SDKs and
     * every use checks for null first.
     */
    public static CallbackManager mCallbackManager;

    /**
     * Calls abstract getters from the constructor, before subclass field initialisers have run, so
     * subclass overrides must return values that do not depend on instance fields.
     */
    FNAdapterHW() {
        FNConfig.fn_gameId = getGameId();
        FNConfig.fn_platformId = getPlatformId();
        FNConfig.fn_platformTag = getPlatformTag();
    }

    @Override
    public boolean isSurportFunc(String tag) {
        // 显示游戏管理中心（测试面板）
        if (SsjjFNTag.FUNC_showGameCenter.equals(tag)) {
            // Support for the test panel does not depend on debug mode; it depends on the file
            // check in isShowGameCenter.
            return isShowGameCenter();
        }

        // Debug builds do not report logout as supported; release builds add it to the accepted
        // tags.
        if (isDebug()) {
            return isIn(
                    tag
                    , SsjjFNTag.FUNC_switchUser
                    , SsjjFNTag.FUNC_showPlatformExitDialog
                    // 权限
                    , "onRequestPermissionsResult"
            );
        } else {
            return isIn(
                    tag
                    , SsjjFNTag.FUNC_switchUser
                    , SsjjFNTag.FUNC_logout
                    , SsjjFNTag.FUNC_showPlatformExitDialog
                    // 权限
                    , "onRequestPermissionsResult"
            );
        }
    }

    @Override
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        // Only permission results are handled here. Any other name returns false, which tells the
        // caller the function was not handled.
        if (TextUtils.equals("onRequestPermissionsResult", funcName)) {
            onRequestPermissionsResult(activity, params, listener);
            return true;
        }

        return false;
    }

    private void onRequestPermissionsResult(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // requestCode defaults to 0 when absent. Missing arrays become empty arrays, so Welvaren
        // receives empty arrays rather than null. A value of the wrong type makes the cast throw
        // ClassCastException.
        int requestCode = params.get("requestCode", 0);
        String[] permissions = new String[]{};
        int[] grantResults = new int[]{};
        Object permissionsObj = params.getObj("permissions");
        if (permissionsObj != null) {
            permissions = (String[]) permissionsObj;
        }
        Object grantResultsObj = params.getObj("grantResults");
        if (grantResultsObj != null) {
            grantResults = (int[]) grantResultsObj;
        }

        Welvaren.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // The whole init sequence runs as one UI-thread task, so the steps below happen in the
        // order written.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;

                // 设置SDK服务器地址相关的参数
                initSdkCfgParam();

                // 初始化额外语言
                initLang(activity);

                // 显示闪屏
                SsjjFNSplashManager.showSplash(activity);

                // 显示一些调试信息
                if (isDebug()) {
                    // 输出签名信息
                    logSignParam();

                    // 提示正在使用测试服
                    Toast.makeText(activity, "正使用的是测试服", Toast.LENGTH_SHORT).show();
                }

                // 在 Welvaren.init 前创建 FBCallbackManager
                if (isOldSdk()) {
                    // When this is left null, the later null checks skip both the reflective
                    // hand-over and the Facebook result forwarding.
                    mCallbackManager = CallbackManager.Factory.create();
                }

                // 按地区初始化SDK
                switch (getCountry()) {
                    // Cases 1 to 3 pass an extra region argument ("4", "7" or "hw1-hk") to
                    // Welvaren.init. Any other value, for example 0, uses the four-argument
                    // overload.
                    case 1:
                        LogUtil.i("Switch to hk2 sdk");
                        Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey(), "4");
                        break;
                    case 2:
                        LogUtil.i("Switch to ru sdk");
                        Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey(), "7");
                        break;
                    case 3:
                        LogUtil.i("Switch to hk1 sdk");
                        Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey(), "hw1-hk");
                        break;
                    default:
                        LogUtil.i("Switch to yof sdk");
                        Welvaren.init(activity, getClientId(), getClientKey(), getGooglePublicKey());
                        break;
                }
                // Called after Welvaren.init, with isDebug choosing the server; the getInstance
                // calls from here on rely on init having run.
                Welvaren.getInstance().setSdkServer(activity, isDebug());
                if (isOldSdk() && mCallbackManager != null) {
                    // The static getInstance and setFBCallbackManager are looked up by reflection
                    // through RefUtil, so the method is resolved at run time rather than at
                    // compile time.
                    Object invoke = RefUtil.invokeStatic("com.welvaren.net.Welvaren", "getInstance", null, null);
                    // 在 Welvaren.init 后设置 FBCallbackManager
                    RefUtil.invoke(invoke, "setFBCallbackManager", new Class[]{CallbackManager.class}, new Object[]{mCallbackManager});
                }

                // 获取SDK数据，写入渠道日志扩展字段
                Welvaren.getInstance().getWelvarenData(activity, new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
                        // Code 0 with params writes did, gaid as rawlog2, afuid as rawlog3, and
                        // sdkVersion as sdkver. Any other outcome writes only sdkver from
                        // getSdkVersion. Each branch sets the extension data before logAppOpen, so
                        // the app-open event carries it.
                        if (i == 0) {
                            if (ssjjHaiWaiParams != null) {
                                String did = ssjjHaiWaiParams.get("did");
                                String gaid = ssjjHaiWaiParams.get("gaid");
                                String afuid = ssjjHaiWaiParams.get("afuid");
                                String sdkver = ssjjHaiWaiParams.get("sdkVersion");
                                FNLog2Manager.getInstance().putExtData("did", did);
                                FNLog2Manager.getInstance().putExtData("rawlog2", gaid);
                                FNLog2Manager.getInstance().putExtData("rawlog3", afuid);
                                FNLog2Manager.getInstance().putExtData("sdkver", sdkver);
                                SsjjFNLogManager.getInstance().logAppOpen(activity);
                            } else {
                                FNLog2Manager.getInstance().putExtData("sdkver", Welvaren.getInstance().getSdkVersion());
                                SsjjFNLogManager.getInstance().logAppOpen(activity);
                            }
                        } else {
                            FNLog2Manager.getInstance().putExtData("sdkver", Welvaren.getInstance().getSdkVersion());
                            SsjjFNLogManager.getInstance().logAppOpen(activity);
                        }

                        // The callback's thread is not known here, so the last step is posted back
                        // to the UI thread. initListener is not called in this class; initThirdSDK
                        // receives it and is left to report the end of init.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 初始化第三方平台
                                initThirdSDK(activity, initListener);
                            }
                        });
                    }
                });
            }
        });
    }

    protected abstract String getClientId();

    protected abstract String getClientKey();

    protected abstract String getGooglePublicKey();

    protected abstract String getPlatformId();

    protected abstract String getGameId();

    protected abstract String getPlatformTag();

    protected abstract boolean isDebug();

    protected abstract boolean isOnlyFBLogin();

    /**
     * When true, pay fetches an order id from the game server and prefixes it to the callback
     * info.
     */
    protected abstract boolean needAccessFNServer();

    /**
     * Picks the region branch in init: 1, 2 and 3 each have their own branch, and any other value
     * uses the default.
     */
    protected abstract int getCountry();

    protected abstract void initLang(Activity activity);

    /**
     * The last step of init, run on the UI thread after the Welvaren data callback. It receives
     * the caller's initListener.
     */
    protected abstract void initThirdSDK(Activity activity, SsjjFNInitListener initListener);

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        this.mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
        // Logs the pre-login event, then opens the Welvaren authorisation; the result comes back
        // through mLoginListener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNLogManager.getInstance().logBeforeLogin();
                mActivity = activity;

                // 登录
                Welvaren.getInstance().authorize(activity, mLoginListener);
            }
        });
    }

    /**
     * Handles results from authorize. Bundle keys that may be missing (is_tmp_account, autoStr,
     * access_token) default to an empty string, while the other keys are read as they are.
     */
    private WelvarenDialogListener mLoginListener = new WelvarenDialogListener() {
        @Override
        public void onComplete(Bundle values) {
            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            String suidSignStr = values.getString("suidSignStr");
            String isNewGameUser = values.getString("isNewGameUser");
            String serverLastLogin = values.getString("serverLastLogin");
            // 是否是游戏临时账号
            String isTempAccount = values.containsKey("is_tmp_account") ? values.getString("is_tmp_account") : "";

            String autoStr = values.containsKey("autoStr") ? values.getString("autoStr") : "";

            String accessToken = values.containsKey("access_token") ? values.getString("access_token") : "";

            LogUtil.i("username: " + username);
            LogUtil.i("timestamp: " + timestamp);
            // Signature strings and tokens are logged only as "***" when non-empty, so their
            // values do not reach the log.
            LogUtil.i("signStr: " + (TextUtils.isEmpty(signStr) ? "" : "***"));
            LogUtil.i("suid: " + suid);
            LogUtil.i("suidSignStr: " + (TextUtils.isEmpty(suidSignStr) ? "" : "***"));
            LogUtil.i("isNewGameUser: " + isNewGameUser);
            LogUtil.i("serverLastLogin: " + serverLastLogin);
            LogUtil.i("isTempAccount: " + isTempAccount);
            LogUtil.i("autoStr:" + (TextUtils.isEmpty(autoStr) ? "" : "***"));
            LogUtil.i("accessToken:" + (TextUtils.isEmpty(accessToken) ? "" : "***"));

            // suid becomes the user's uid and username becomes the name; the other fields travel
            // only in the ext JSON.
            SsjjFNUser user = toUser(username, timestamp, signStr, suid, suidSignStr, isNewGameUser, serverLastLogin, isTempAccount, autoStr, accessToken);

            mUid = user.uid;
            mUserName = user.name;
            // With no user listener set, the login result is dropped, but the login-finish log
            // below is still written.
            if (mUserListener != null) {
                mUserListener.onLoginSucceed(user);
            }
            SsjjFNLogManager.getInstance().logLoginFinish(suid);
        }

        @Override
        public void onError(DialogError e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("登錄錯誤： " + e.getMessage());
            }
        }

        @Override
        public void onCancel() {
            if (mUserListener != null) {
                mUserListener.onLoginCancel();
            }
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            if (mUserListener != null) {
                mUserListener.onLoginFailed("登錄異常： " + e.getMessage());
            }
        }

    };

    private SsjjFNUser toUser(String username, String timestamp, String signStr, String suid, String suidSignStr
            , String isNewGameUser, String serverLastLogin, String isTempAccount, String autoStr, String accessToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("timestamp", timestamp);
            json.put("signStr", signStr);
            json.put("suid", suid);
            json.put("suidSignStr", suidSignStr);
            json.put("isNewGameUser", isNewGameUser);
            json.put("serverLastLogin", serverLastLogin);
            json.put("isTempAccount", isTempAccount);
            json.put("sdkVersion", "3.5.0.2");
            json.put("autoStr", autoStr);
            json.put("accessToken", accessToken);
            json.put("fnpid", FNConfig.fn_platformId);
            json.put("fngid", FNConfig.fn_gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SsjjFNUser user = new SsjjFNUser();
        user.uid = suid;
        user.name = username;
        user.ext = json.toString();

        return user;
    }

    @Override
    public void switchUser(final Activity activity) {
        // The result of the account switch arrives in mSwitchListener, not in mLoginListener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Welvaren.getInstance().switchUser(activity, mSwitchListener);
            }
        });
    }

    /**
     * Reads the same bundle keys as mLoginListener but reports success through onSwitchUser.
     * Errors show a toast instead of calling the user listener, and cancel does nothing.
     */
    private WelvarenDialogListener mSwitchListener = new WelvarenDialogListener() {
        @Override
        public void onComplete(Bundle values) {
            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            String suidSignStr = values.getString("suidSignStr");
            String isNewGameUser = values.getString("isNewGameUser");
            String serverLastLogin = values.getString("serverLastLogin");
            // 是否是游戏临时账号
            String isTempAccount = values.containsKey("is_tmp_account") ? values.getString("is_tmp_account") : "";

            String autoStr = values.containsKey("autoStr") ? values.getString("autoStr") : "";

            String accessToken = values.containsKey("access_token") ? values.getString("access_token") : "";

            LogUtil.i("username: " + username);
            LogUtil.i("timestamp: " + timestamp);
            LogUtil.i("signStr: " + (TextUtils.isEmpty(signStr) ? "" : "***"));
            LogUtil.i("suid: " + suid);
            LogUtil.i("suidSignStr: " + (TextUtils.isEmpty(suidSignStr) ? "" : "***"));
            LogUtil.i("isNewgGameUser: " + isNewGameUser);
            LogUtil.i("serverLastLogin: " + serverLastLogin);
            LogUtil.i("isTempAccount: " + isTempAccount);
            LogUtil.i("autoStr:" + (TextUtils.isEmpty(autoStr) ? "" : "***"));
            LogUtil.i("accessToken:" + (TextUtils.isEmpty(accessToken) ? "" : "***"));

            // With the flag set, a switch back to the current account is ignored. For example, if
            // mUid is "100" and the switch returns suid "100" with the same username, neither the
            // callback nor the log runs. Both uid and name must match.
            if (FNConfigHR.isNotCallbackIfAccountSame && TextUtils.equals(suid, mUid) && TextUtils.equals(username, mUserName)) {
                LogUtil.i("相同帐号，不回调");
                return;
            }

            SsjjFNUser user = toUser(username, timestamp, signStr, suid, suidSignStr, isNewGameUser, serverLastLogin, isTempAccount, autoStr, accessToken);
            // 登录过程中的用户记录
            mUid = user.uid;
            mUserName = user.name;
            if (mUserListener != null) {
                mUserListener.onSwitchUser(user);
            }
            SsjjFNLogManager.getInstance().logLoginFinish(suid);
        }

        @Override
        public void onError(DialogError e) {
            // Uses mActivity's application context for the toast, so mActivity must already be set
            // by init or login.
            Toast.makeText(mActivity.getApplicationContext(), "Auth errors : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            Toast.makeText(mActivity.getApplicationContext(), "Auth errors2 : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    public void pay(final Activity activity, final SsjjFNProduct product, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // callbackInfo starts as the product's own pass-through value and is replaced
                // below only when needAccessFNServer is true.
                mActivity = activity;

                String callbackInfo = product.callbackInfo;

                // Asks the game server for an order id tied to uid, server, price and callback
                // info.
                if (needAccessFNServer()) {
                    SsjjFNLogManager.getInstance().getOrderId(product.uid, product.serverId, product.price, product.callbackInfo, new SsjjFNOrderListener() {
                        @Override
                        public void onException(SsjjFNException e) {
                            // A failed fetch is only logged, leaving mFNSDKOrderId as it was.
                            Log.d("", e.getMessage());
                        }

                        @Override
                        public void onCompleted(Bundle values) {
                            // Stores the order id joined to the uid; for example, orderId "123"
                            // and uid "u1" give "123_u1".
                            mFNSDKOrderId = values.getString("orderId");
                            mFNSDKOrderId = mFNSDKOrderId + "_" + product.uid;
                        }
                    });

                    // Rebuilt as the stored order id, the marker SSJJ and the original info; for
                    // example, "123_u1" and "abc" give "123_u1SSJJabc".
                    callbackInfo = mFNSDKOrderId + "SSJJ" + product.callbackInfo;
                }

                // Sets the server id on Welvaren before the trade is built; showFloat sets it
                // again below.
                Welvaren.getInstance().setServerId(product.serverId);

                WelvarenTradeInfo trade = new WelvarenTradeInfo();
                // 下单商品名字
                trade.productName = product.productName;
                trade.roleLevel = product.level;
                trade.roleId = product.roleId;
                trade.money = product.price;
                // 游戏区服ID
                trade.serverId = product.serverId;
                // 游戏透传参数
                trade.callbackInfo = callbackInfo;
                // 计费编码
                trade.sku = product.productId;
                // goolge公钥
                trade.GWPublicKey = getGooglePublicKey();
                // 是否显示悬浮窗
                trade.isShowMC = true;
                // Registers the plugin listener that shows the floating window at the buyer's role
                // level once the plugin loads.
                showFloat(product.serverId, product.level);

                // Welvaren's success and failure map onto the game listener; failure always
                // carries the same fixed message.
                Welvaren.getInstance().pay(activity, trade, new SsjjPurchaseCallBackListener() {
                    @Override
                    public void onPurchaseSuccess() {
                        if (listener != null) {
                            listener.onSucceed();
                        }
                    }

                    @Override
                    public void onPurchaseFailure() {
                        if (listener != null) {
                            listener.onFailed("充值失敗");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void logLoginFinish(String uid) {
        // Null or blank uids are ignored, so the uid from login stays in place.
        if (uid == null || uid.trim().length() <= 0) {
            return;
        }
        mUid = uid;
    }

    @Override
    public void logSelectServer(final String serverId, final String serverName, final String roleLevel) {
        // Sends the uid stored by login, switch or logLoginFinish, not one from the caller.
        SsjjFNLogManager.getInstance().logSelectServer(serverId, mUid, serverName, roleLevel);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String roleLevel, String serverId) {
        // The game log gets roleName, the stored uid and roleLevel. roleId goes only into the
        // Welvaren event map, under event_role_id.
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, roleLevel);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("event_role_name", roleName);
        map.put("event_role_id", roleId);
        Welvaren.getInstance().createRoleLog(mActivity, map);
    }

    @Override
    public void logRoleLevel(final String roleLevel, final String serverId) {
        // Uses the local helper: it runs inline on the main thread, posts otherwise, and skips the
        // work entirely while mActivity is still null.
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                // Writes the game-side level log first, then the Welvaren level event, then
                // refreshes the floating window for the new level.
                SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event_role_level", roleLevel);
                Welvaren.getInstance().roleLevelLog(mActivity, map);

                showFloat(serverId, roleLevel);
            }
        });
    }

    @Override
    public void logEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event_role_id", roleId);
                map.put("event_role_name", roleName);
                map.put("event_role_level", roleLevel);
                // The server name, not the id, is sent under event_select_service; the id only
                // goes to showFloat.
                map.put("event_select_service", serverName);
                Welvaren.getInstance().enterSuccessLog(mActivity, map);

                showFloat(serverId, roleLevel);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Clears Welvaren's stored login data before telling the game the user has logged out.
        Welvaren.getInstance().cleanLocalData(mActivity);
        mUserListener.onLogout();
    }

    @Override
    public void exit(final SsjjFNExitListener listener) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                // Welvaren is shut down and the exit event logged before the game's listener hears
                // that exit is complete.
                Welvaren.getInstance().onDestroy();

                Welvaren.getInstance().exitSuccessLog(mActivity, null);
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        runOnUiThread(mActivity, new Runnable() {
            @Override
            public void run() {
                // The game's onExit fires only when Welvaren reports the logout from its own
                // dialog.
                Welvaren.getInstance().authLogout(mActivity, new WelvarenLogoutListener() {
                    @Override
                    public void onLogout() {
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                });
            }
        });
    }

    // 插件加载成功后按角色等级显示浮窗
    private void showFloat(final String serverId, final String roleLevel) {
        // Sets the server id and replaces any plugin listener set earlier, so the latest server
        // and level win. When the plugin loads, roleLevel is parsed: "35" gives 35, while null or
        // "abc" throws and falls back to 1.
        Welvaren.getInstance().setServerId(serverId);
        Welvaren.getInstance().setPluginListener(new WelvarenPluginListener() {
            @Override
            public void onSuccess() {
                int level;
                try {
                    level = Integer.valueOf(roleLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                    level = 1;
                }
                Plugin.getInstance().show(mActivity, level);
            }
        });
    }

    // ===================这组方法是和生命周期相关===================
    @Override
    public void onStart() {
        // Each lifecycle hook calls the parent adapter first, then the matching Welvaren hook.
        super.onStart();
        Welvaren.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Welvaren.getInstance().onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Welvaren.getInstance().onReStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        Welvaren.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Welvaren.getInstance().onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to Welvaren, then to the Google game service, then to the Facebook
        // callback manager when one exists for an old SDK.
        Welvaren.getInstance().doOnActivityResult(requestCode, resultCode, data);
        GoogleGameService.getInstance().onActivityResult(requestCode, resultCode, data);
        if (isOldSdk() && mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    // ===================上述方法是和生命周期相关===================

    @Override
    public void showGameCenter(Activity activity) {
        try {
            // Checks at run time that the demo class is on the classpath. If it is missing, the
            // exception is printed and no dialog opens.
            Class.forName("com.lanvelor.fnsdk.demo.FNBaseTestDialog");
            new FNTestDialog(activity).show();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before Welvaren.init in init and passes the FNConfigHR settings as a map under the key
     * names Welvaren reads.
     */
    private void initSdkCfgParam() {
        Map<String, Object> map = new HashMap<>();
        // 是否为4399过审模式
        map.put("isOpenExamineMode", FNConfigHR.isHide4399);

        // 指定访问的服务器域名
        map.put("domainType", FNConfigHR.domainType);
        map.put("domainName", FNConfigHR.domainName);
        Welvaren.getInstance().initCfgParam(map);
    }

    /**
     * Debug-only output of the app's signing fingerprints. It reads mActivity, which init sets
     * before calling this.
     */
    private void logSignParam() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(
                    mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard Java alias for SHA-1, so KeyHash is the Base64 of each
                // certificate's SHA-1 digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds line wrapping and a trailing newline to the logged text.
                String something = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("fnsdk sign", "KeyHash:" + something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // AppSignUtil then gives MD5, SHA1 and SHA256 fingerprints, each logged with its algorithm
        // name.
        for (String m : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "MD5")) {
            Log.i("fnsdk sign", "MD5: " + m);
        }
        for (String m : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "SHA1")) {
            Log.i("fnsdk sign", "SHA1: " + m);
        }
        for (String m : AppSignUtil.getSingInfo(mActivity, mActivity.getPackageName(), "SHA256")) {
            Log.i("fnsdk sign", "SHA256: " + m);
        }
    }

    private boolean isShowGameCenter() {
        // The panel is offered only if a file exists at external storage plus the path from
        // SsjjFNUtility.dd. Any exception, such as a storage access failure, gives false.
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            File file = new File(basePath + SsjjFNUtility.dd(""));
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Probes the Welvaren class by reflection for getFBfriendsList with this exact parameter list.
     * Any failure, including a missing class or method, means a newer SDK. Each call repeats the
     * lookup and, when the method exists, logs a line.
     */
    public static boolean isOldSdk() {
        try {
            Class cls = Class.forName("com.welvaren.net.Welvaren");
            cls.getMethod("getFBfriendsList", Activity.class, CallbackManager.class, FBGetFriendsListCallback.class);
        } catch (Exception e) {
            // 新版 SDK 没有该方法
            return false;
        }

        LogUtil.i("第三方代码未抽离的版本");
        return true;
    }

    /**
     * A null activity, which happens before init or login sets mActivity, or a null action makes
     * the call a silent no-op.
     */
    private void runOnUiThread(Activity activity, Runnable action) {
        if (activity == null || action == null) {
            return;
        }
        if (isInMainThread()) {
            action.run();
        } else {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Compares the calling thread with the main looper's thread, so the action runs inline only on
     * the UI thread.
     */
    private boolean isInMainThread() {
        Thread invokeThread = Thread.currentThread();
        Thread uiThread = Looper.getMainLooper().getThread();
        return (invokeThread == uiThread);
    }
}
