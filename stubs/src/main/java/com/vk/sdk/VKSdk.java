package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

import java.util.Arrays;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKSdk {
	private static final int LOGIN_REQUEST_CODE = 0x5C01;
	private static volatile String[] pendingScope;

	/** No VK sign-in service here: the login stays pending and its result (under the login request code) ends in onError. */
	public static void login(Activity activity, String... scope) {
		pendingScope = scope == null ? new String[0] : scope.clone();
	}

	public static void logout() {
		pendingScope = null;
		VKAccessToken.setCurrentToken(null);
	}

	/** @deprecated kept because the project calls it; same as VKAccessToken.currentToken(). */
	@Deprecated
	public static VKAccessToken getAccessToken() {
		return VKAccessToken.currentToken();
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != LOGIN_REQUEST_CODE) {
			return false;
		}
		String[] scope = pendingScope;
		pendingScope = null;
		if (callback != null) {
			String why = resultCode == Activity.RESULT_CANCELED ? "login cancelled" : "no VK sign-in service here";
			callback.onError(new VKError(why + " (scope " + (scope == null ? "none" : Arrays.toString(scope)) + ")"));
		}
		return true;
	}
}
