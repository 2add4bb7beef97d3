package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Keeps the VK SDK owner reachable from request callbacks: the groups.isMember reply goes back to
 * the owner, which joins the group when needed.
 */
class VkOwnerListener extends VKRequest.VKRequestListener {

    final VkSocialSdk owner;

    /**
     * The owner must outlive any request that uses this listener.
     */
    VkOwnerListener(VkSocialSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(VKResponse response) {
        owner.joinIfNotMember(response);
    }

    @Override
    public void onError(VKError error) {
        owner.answerGroup(1, error.toString());
    }
}
