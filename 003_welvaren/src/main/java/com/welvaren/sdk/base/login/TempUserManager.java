/*
 * Performs a login whose request is filled from DeviceInfo. startTempLogin moves the listener
 * given to the constructor into loginListener and calls prepareLogin, which sets
 * WelvarenSDK.TempLogin and checks DeviceInfo.deviceUniqueId. An empty or all-zero id makes it ask
 * DeviceInfo for a gaid first and call directLogin when that finishes; any other id calls
 * directLogin at once. directLogin POSTs the DeviceInfo request params to the direct_login
 * endpoint. It turns the reply into onLoginSuccess with the parsed content object, or into
 * onLoginFail with a message and code. A reply reaches a listener only once loginListener has been
 * set, normally by startTempLogin.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.database.GaidCallback;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;

import org.json.JSONException;
import org.json.JSONObject;

final class TempUserManager {

    /**
     * Outcome callbacks. onLoginFail gets -1 for transport errors, HTML or empty bodies, a missing
     * code field and parse errors, and gets the server's own code otherwise.
     */
    interface OnTempUserLoginListener {
        void onLoginSuccess(JSONObject result);

        void onLoginFail(String msg, int code);
    }

    /**
     * Tag passed to SdkUtil.logInfo when the raw reply is logged.
     */
    static String logTag = "temp";
    private final PayConfig helper;
    private DeviceInfo userInfo;
    private final Context context;
    private static String savedTempId = null;
    /**
     * Target of every reply callback in directLogin. It starts null, startTempLogin copies
     * pendingListener here, and each callback checks for null before use.
     */
    OnTempUserLoginListener loginListener = null;
    /**
     * Listener from the constructor, held back until startTempLogin so that constructing the
     * object sends no request.
     */
    private OnTempUserLoginListener pendingListener = null;

    TempUserManager(Context context, OnTempUserLoginListener listener) {
        this.context = context;
        this.pendingListener = listener;
        this.userInfo = DeviceInfo.getInstance(context);
        this.helper = new PayConfig(context);
    }

    /**
     * Publishes the listener before prepareLogin so that replies to the request it starts can
     * reach it.
     */
    protected void startTempLogin() {
        this.loginListener = this.pendingListener;
        this.prepareLogin();
    }

    /**
     * Sets WelvarenSDK.TempLogin. In this class it is reset only on the gaid path, after directLogin
     * has been issued.
     */
    private void prepareLogin() {
        WelvarenSDK.TempLogin = true;
        // Fetches the DeviceInfo instance again instead of reusing the constructor's, so the id
        // check reads whatever getInstance returns now.
        this.userInfo = DeviceInfo.getInstance(this.context);
        Log.i("sdk", "tl did: " + this.userInfo.deviceUniqueId);
        // An id that fails isValidDeviceId delays the request until fetchGaid reports back.
        if (!this.isValidDeviceId(this.userInfo.deviceUniqueId)) {
            this.userInfo.fetchGaid(this.context, new GaidCallback() {
                @Override
                public void onFinish(String gaid) {
                    // The gaid argument is not read here; directLogin builds its params from
                    // userInfo.
                    TempUserManager.this.directLogin();
                    WelvarenSDK.TempLogin = false;
                }
            });
        } else {
            // A usable id goes straight to directLogin, and TempLogin is left true on this path.
            this.directLogin();
        }

    }

    /**
     * Sends the login request and maps the reply. A transport code of 0 means the body is in
     * params under result; any other code is reported as a failure with code -1.
     */
    final void directLogin() {
        LoginManager.getInstance().showLoading(StringRes.getString("\u904a\u5ba2\u767b\u5165..."));
        String url = SdkConfig.serverUrl + "user/entry/direct_login";
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        this.userInfo.fillRequestParams(params);
        b_2 _getter = new b_2();
        _getter.a(1L);
        _getter.a(this.context, com.welvaren.xutils.d.b.e.POST, url, params, new SsjjBaseListener() {
            @Override
            public void onCallback(int code, String respondMessage, SsjjHaiWaiParams params) {
                if (code != 0) {
                    if (TempUserManager.this.loginListener != null) {
                        TempUserManager.this.loginListener.onLoginFail(StringRes.getString("\u7db2\u7d61\u932f\u8aa4"), -1);
                    }
                } else {
                    String reString = params.get("result");
                    SdkUtil.logInfo(TempUserManager.logTag, "result success: " + reString);
                    // Default failure text, used when the body has no code field, is empty, or
                    // fails to parse.
                    String loginFailS = StringRes.getString("\u904a\u5ba2\u767b\u5165\u5931\u6557");
                    // A result that is an HTML page is treated as an error, not as login data.
                    if (SdkUtil.isHtmlPage(reString)) {
                        if (TempUserManager.this.loginListener != null) {
                            TempUserManager.this.loginListener.onLoginFail(StringRes.getString("\u7372\u53d6\u6578\u64da\u932f\u8aa4\uff0c\u8acb\u6aa2\u67e5\u7db2\u7d61\uff01\n"), -1);
                        }
                    } else if (!TextUtils.isEmpty(reString)) {
                        try {
                            JSONObject obj = new JSONObject(reString);
                            if (obj.has("code")) {
                                int r = obj.getInt("code");
                                // Dispatches on the server code: 0 is success, -1 fails with -1,
                                // and 1 or any other value fails and passes that value through.
                                // For example, {"code":7,"content":"x"} ends in onLoginFail("x",
                                // 7). Case order does not matter in a switch, so -1 still reaches
                                // its own case below default.
                                switch(r) {
                                case 0:
                                    // content is read as a string and parsed again as its own JSON
                                    // object; if that parse fails, the catch below reports a
                                    // failure instead.
                                    JSONObject result = new JSONObject(obj.getString("content"));
                                    if (TempUserManager.this.loginListener != null) {
                                        TempUserManager.this.loginListener.onLoginSuccess(result);
                                    }
                                    break;
                                case 1:
                                default:
                                    loginFailS = obj.getString("content");
                                    if (TempUserManager.this.loginListener != null) {
                                        TempUserManager.this.loginListener.onLoginFail(loginFailS, r);
                                    }
                                    break;
                                case -1:
                                    loginFailS = obj.getString("content");
                                    if (TempUserManager.this.loginListener != null) {
                                        TempUserManager.this.loginListener.onLoginFail(loginFailS, -1);
                                    }
                                }
                            } else if (TempUserManager.this.loginListener != null) {
                                TempUserManager.this.loginListener.onLoginFail(loginFailS, -1);
                            }
                        } catch (JSONException e) {
                            SdkUtil.logInfo(e);
                            if (SdkUtil.isHtmlPage(reString)) {
                                Log.w("", "" + reString);
                            }
                            if (TempUserManager.this.loginListener != null) {
                                TempUserManager.this.loginListener.onLoginFail(loginFailS, -1);
                            }
                        }
                    } else if (TempUserManager.this.loginListener != null) {
                        TempUserManager.this.loginListener.onLoginFail(loginFailS, -1);
                    }
                }

            }
        });
    }

    // An id made only of zeros counts as invalid
    private boolean isValidDeviceId(String deviceId) {
        // Null or empty ids stay false; any other id is true unless it consists only of zero
        // digits.
        boolean bool = false;
        if (!TextUtils.isEmpty(deviceId)) {
            bool = true;
            // An id containing a non-digit, such as "a000", skips the zero scan and is valid.
            if (TextUtils.isDigitsOnly(deviceId)) {
                char[] chars = deviceId.toCharArray();
                int length = chars.length;
                int count = 0;

                // Counts leading zeros. For "0000" count reaches 4, equal to length, so the method
                // returns false; "0012" stops at 2 and is valid.
                while (count != length && chars[count] == '0') {
                    ++count;
                }

                if (count == length) {
                    return false;
                }
            }
        }

        return bool;
    }

}
