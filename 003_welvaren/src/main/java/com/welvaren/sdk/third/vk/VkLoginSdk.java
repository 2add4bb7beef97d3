/*
 * Implements ThirdLoginApi for VK by starting VK's login with a fixed permission list and by
 * logging out through VKSdk. The login result is handled in VkEntry.onActivityResult, which hands
 * it to VKSdk.
 */
package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.api.ThirdLoginApi;
import com.vk.sdk.VKSdk;

public class VkLoginSdk implements ThirdLoginApi {
    /**
     * Scope names sent to VKSdk.login on every login.
     */
    private static final String[] permissions =
            new String[]{
                    "friends",
                    "offline",
                    "groups",
                    "nohttps",
                    "wall",
                    "photos"};

    @Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
        return false;
    }

    @Override
    public void onLoginResult(final int requestCode, final int resultCode, final Intent data) {
        return;
    }

    @Override
    public void login(Activity activity, SsjjHaiWaiParams params) {
        VKSdk.login(activity, permissions);
    }

    @Override
    public void logout() {
        VKSdk.logout();
    }

    @Override
    public boolean hasLib() {
        boolean ret;
        try {
            // Loading VKSdk by name tells whether the VK library is present.
            Class.forName("com.vk.sdk.VKSdk");
            ret = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
