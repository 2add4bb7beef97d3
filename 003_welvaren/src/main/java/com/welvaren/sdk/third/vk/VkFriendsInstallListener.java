/*
 * Forwards the apps.getFriendsList reply for friends who have the app to VkSocialSdk. The response
 * goes to answerFriends and an error goes to failFriends.
 */
package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

class VkFriendsInstallListener extends VKRequest.VKRequestListener {
final VkSocialSdk social;
	VkFriendsInstallListener(VkSocialSdk social) {
		this.social = social;

	}

	@Override
	public void onComplete(VKResponse response) {
		social.answerFriends(response);
	}

	@Override
	public void onError(VKError error) {
		social.failFriends(error);
	}
}
