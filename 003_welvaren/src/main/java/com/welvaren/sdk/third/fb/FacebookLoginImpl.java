/*
 * Facebook login module that turns a Facebook access token into an account login through the
 * welvaren LoginManager's loginWithFacebookToken. login reuses the current token if one exists.
 * Otherwise it registers a callback on FacebookEntry's shared callback manager and starts the
 * Facebook login flow; the callback fires once the host forwards the activity result to
 * FacebookEntry.onActivityResult. invoke and init return false, and onLoginResult does nothing.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.api.ThirdLoginApi;
import com.welvaren.sdk.util.SdkUtil;

public class FacebookLoginImpl implements ThirdLoginApi {

	private static final String TAG = "FacebookLoginImpl";

	@Override
	public boolean hasLib() {
		boolean result = false;
		try {
			// Probes AccessToken by name, so a build without the login library reports false
			// instead of failing.
			Class.forName("com.facebook.AccessToken");
			SdkUtil.logInfo(TAG, "has facebook login libs");
			result = true;
		} catch (ClassNotFoundException e) {
			SdkUtil.logWarn(TAG, "facebook login libs is empty!");
		}
		return result;
	}

	public boolean invoke(String key, SsjjHaiWaiParams param,
			SsjjHaiWaiListener listener) {
		return false;
	}

	@Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
		return false;
	}

	@Override
	public void onLoginResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void login(Activity activity, final SsjjHaiWaiParams params) {
		try {
			// 没有当前token时先进行FB登录，否则直接使用当前token
			final int intValue = (Integer) params.getObj("type");
			if (AccessToken.getCurrentAccessToken() == null) {
				LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {
						final AccessToken tk = loginResult.getAccessToken();
						// The type captured from params is passed through unchanged along with the
						// new token string.
						com.welvaren.sdk.base.login.LoginManager.getInstance().loginWithFacebookToken(intValue, tk.getToken());
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException e) {
					}
				});
				LoginManager.getInstance().logInWithReadPermissions(activity, null);
			} else {
				com.welvaren.sdk.base.login.LoginManager.getInstance().loginWithFacebookToken(
						intValue,
						AccessToken.getCurrentAccessToken().getToken());
			}
		} catch (Exception e) {
			SdkUtil.logWarn(TAG, "facebook login failed: " + e);
		}
	}

	@Override
	public void logout() {
		// 已登录时退出FB登录
		if (null != AccessToken.getCurrentAccessToken()) {
			LoginManager.getInstance().logOut();
		}
	}
}
