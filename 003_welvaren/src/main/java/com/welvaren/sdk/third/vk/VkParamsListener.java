/*
 * Holds a VkSocialSdk owner and a request params object for a VK request listener; it overrides no
 * callbacks.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKRequest;

class VkParamsListener extends VKRequest.VKRequestListener {

    final VkSocialSdk owner;
    final SsjjHaiWaiParams params;

    VkParamsListener(VkSocialSdk owner, SsjjHaiWaiParams params) {
        this.owner = owner;
        this.params = params;
    }
}
