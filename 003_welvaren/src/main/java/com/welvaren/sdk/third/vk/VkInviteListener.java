/*
 * Reports the outcome of an apps.sendRequest invite to the caller's WelvarenSocialCallback. It
 * calls onSuccess when the request completes and onFail with the error's text when it fails, and
 * does nothing when the callback is null.
 */
package com.welvaren.sdk.third.vk;

import android.content.Context;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class VkInviteListener extends VKRequest.VKRequestListener {
final VkSocialSdk social;
final WelvarenSocialCallback callback;
final Context context;
	VkInviteListener(VkSocialSdk social, WelvarenSocialCallback callback, Context context) {
		this.social = social;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onComplete(VKResponse response) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(VKError error) {
		if (callback != null) {
			callback.onFail(error.toString());
		}
	}
}
