package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK (not served here): only the members this SDK calls.
 * logInWithReadPermissions starts the sign-in request (action "com.facebook.LOGIN", the permissions
 * under "permissions"); whoever answers it returns "access_token" and "user_id". The result, handed
 * to CallbackManager.onActivityResult, decides: both given is a sign-in, RESULT_CANCELED a cancel,
 * anything else an error.
 */
public class LoginManager {
	private static final int LOGIN_REQUEST_CODE = 0xFB01;
	private static final String ACTION_LOGIN = "com.facebook.LOGIN";
	private static LoginManager instance;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		if (callbackManager != null) {
			callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
				@Override
				public void onActivityResult(int resultCode, Intent data) {
					String token = data == null ? null : data.getStringExtra("access_token");
					String userId = data == null ? null : data.getStringExtra("user_id");
					if (resultCode == Activity.RESULT_CANCELED) {
						callback.onCancel();
					} else if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
						callback.onError(new FacebookException("sign-in result " + resultCode + " without access_token and user_id"));
					} else {
						AccessToken accessToken = new AccessToken(token, userId);
						AccessToken.setCurrentAccessToken(accessToken);
						callback.onSuccess(new LoginResult(accessToken));
					}
				}
			});
		}
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(ACTION_LOGIN);
		if (permissions != null) {
			intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		}
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
