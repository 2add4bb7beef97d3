package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

/**
 * Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls.
 * login starts the sign-in request (action "com.vk.sdk.LOGIN", the scope under "scope"); whoever
 * answers it returns "access_token", "user_id" and optionally "secret". The result, handed to
 * onActivityResult, decides: token and user id are a sign-in, anything else an error. The share
 * dialog's result comes back the same way.
 */
public class VKSdk {
	private static final int LOGIN_REQUEST_CODE = 0x5C01;
	private static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";

	public static void login(Activity activity, String... scope) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), LOGIN_REQUEST_CODE);
	}

	public static void logout() {
		VKAccessToken.setCurrentToken(null);
	}

	/** @deprecated kept because the project calls it; same as VKAccessToken.currentToken(). */
	@Deprecated
	public static VKAccessToken getAccessToken() {
		return VKAccessToken.currentToken();
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode == VKShareDialog.SHARE_REQUEST_CODE) {
			return VKShareDialog.onShareResult(resultCode, data);
		}
		if (requestCode != LOGIN_REQUEST_CODE) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra("access_token");
		String userId = data == null ? null : data.getStringExtra("user_id");
		if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
			VKAccessToken accessToken = new VKAccessToken(token, data.getStringExtra("secret"), userId);
			VKAccessToken.setCurrentToken(accessToken);
			if (callback != null) {
				callback.onResult(accessToken);
			}
		} else if (callback != null) {
			callback.onError(new VKError(resultCode == Activity.RESULT_CANCELED ? "login cancelled" : "sign-in result without access_token and user_id"));
		}
		return true;
	}
}
