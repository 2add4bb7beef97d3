package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class LoginManager {
	private static final int LOGIN_REQUEST_CODE = 0xFB01;
	private static LoginManager instance;

	private FacebookCallback<LoginResult> callback;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
		if (callbackManager != null) {
			callbackManager.registerCallback(LOGIN_REQUEST_CODE, callback);
		}
	}

	/** No Facebook login service here: the registered callback gets an error. */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (callback != null) {
			callback.onError(new FacebookException("no Facebook login service here (permissions " + permissions + ")"));
		}
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
