package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKRequest;

/**
 * Keeps the VK SDK owner reachable from request callbacks.
 */
class VkOwnerListener extends VKRequest.VKRequestListener {

    final VkSocialSdk owner;

    /**
     * The owner must outlive any request that uses this listener.
     */
    VkOwnerListener(VkSocialSdk owner) {
        this.owner = owner;
    }
}
