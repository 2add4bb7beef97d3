/*
 * Wraps the Facebook SDK for two jobs: starting a login and reporting the user's business token.
 * login and onClickLogin start a read-permission login only when no access token exists, and they
 * pass its outcome to a WelvarenSocialCallback. requestAndSendBusinessTokenSend asks the Graph API
 * for the current user's id and token_for_business. Once both arrive, recordBusinessToken signs
 * them with the client credentials and sends them to user/fb/record_business_token under
 * SdkConfig.apiBaseUrl.
 */
package com.welvaren.sdk.base.social.fb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

import org.json.JSONObject;

public class FBLogin {
    /**
     * Created lazily by getInstance and shared; the class keeps no other state.
     */
    private static FBLogin mFBLogin;

    public static FBLogin getInstance() {
        if (mFBLogin == null) {
            synchronized (FBLogin.class) {
                if (mFBLogin == null) {
                    mFBLogin = new FBLogin();
                }
            }
        }
        return mFBLogin;
    }

    public void login(Activity activity, CallbackManager callbackManager, WelvarenSocialCallback callback) {
        onClickLogin(activity, callbackManager, callback);
    }

    /**
     * When a current access token already exists, nothing happens and callback is never called.
     * The FacebookCallback receives results only through callbackManager, so the hosting activity
     * must forward its activity results to it. Each call registers a new callback on the shared
     * Facebook LoginManager. A cancel passes a fixed message to onFail, while an error passes the
     * exception's text.
     */
    public void onClickLogin(Activity activity, CallbackManager callbackManager, final WelvarenSocialCallback callback) {
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onFail("用户取消");
                            }
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            if (callback != null) {
                                callback.onFail(exception.toString());
                            }
                        }
                    });
            LoginManager.getInstance().logInWithReadPermissions(activity, null);
        }
    }

    /**
     * Uses the token left by an earlier login. The request runs asynchronously. If the response
     * lacks id or token_for_business, nothing is recorded and no error reaches the caller.
     */
    public void requestAndSendBusinessTokenSend(final Context context) {
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject object = response.getJSONObject();
                        // Both fields must be present, because recordBusinessToken signs over both
                        // of them.
                        if (object != null && !object.isNull("id") && !object.isNull("token_for_business")) {
                            String fbUid = object.optString("id");
                            String businessToken = object.optString("token_for_business");
                            String fbAppId = FacebookSdk.getApplicationId();
                            com.welvaren.sdk.SdkLog.log("FBLogin", "fb_uid = " + fbUid);
                            com.welvaren.sdk.SdkLog.log("FBLogin", "fb_app_id = " + fbAppId);

                            recordBusinessToken(context, fbAppId, fbUid, businessToken);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * appVersion stays empty when the package lookup fails. The timestamp is in milliseconds,
     * unlike the seconds used by SocialLog.
     */
    final void recordBusinessToken(Context context, String fbAppId, String fbUid, String businessToken) {
        String appVersion = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature is a digest over fbAppId, fbUid, businessToken, client id, timestamp and
        // client key joined in that order. The key itself is not among the sent fields, so the
        // other side can only check the signature by joining the same values in the same order.
        String signature = MetaDataReader.digest(fbAppId + fbUid + businessToken + WelvarenSDK.clientId + timestamp + WelvarenSDK.clientKey);
        String url = SdkConfig.apiBaseUrl + "user/fb/record_business_token";
        g params = new g();
        params.d("fb_app_id", fbAppId);
        params.d("fb_uid", fbUid);
        params.d("business_token", businessToken);
        params.d("appVersion", appVersion);
        params.d("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.d("client_id", WelvarenSDK.clientId);
        params.d("timestamp", timestamp);
        params.d("signature", signature);
        b_2 requester = new b_2();
        requester.b(e.POST, url, params, new d() {
            @Override
            public void onSuccess(i response) {
                // The response text is only logged, and failures are ignored, so the caller learns
                // nothing about the outcome.
                if (response != null) {

                    SdkUtil.logInfo("result", (String) response.a);
                }
            }

            @Override
            public void onFailure(b httpException, String strMsg) {
            }
        });
    }
}
