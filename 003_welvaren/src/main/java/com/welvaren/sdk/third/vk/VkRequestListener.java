/*
 * Listener attached to the apps.sendRequest call made by VkSocialSdk.requestFriend. It keeps that
 * VkSocialSdk and the caller's WelvarenSocialCallback.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class VkRequestListener extends VKRequest.VKRequestListener {
final VkSocialSdk social;
final WelvarenSocialCallback callback;
	VkRequestListener(VkSocialSdk social, WelvarenSocialCallback callback) {
		this.social = social;
		this.callback = callback;
	}

	@Override
	public void onComplete(VKResponse response) {
	}

	@Override
	public void onError(VKError error) {
	}
}
