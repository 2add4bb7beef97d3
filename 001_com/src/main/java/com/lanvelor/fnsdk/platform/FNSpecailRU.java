/*
 * Passes the game's VK requests on the RU platform to the SDK's VkEntry and turns the answers into
 * this platform's result codes. Each public call first runs isVkReady, which answers failure
 * itself and stops the call when VK is off or the region is not 7. Input comes from SsjjFNParams
 * under hw_param_ keys. Friend lists are copied field by field into new params objects under the
 * game's key names.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.vk.VkEntry;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * VK functions of the RU platform, done by the SDK's VkEntry. Code 1 = success, 0 = failure.
 */
public class FNSpecailRU {

    public static void joinVKGroup(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        if (!isVkReady(listener)) {
            return;
        }
        // A null params object becomes an empty one so the key lookups below can run; a group id
        // that is not there then fails as not a number.
        params = params == null ? new SsjjFNParams() : params;
        Integer groupId = toInteger(params.get("hw_param_vk_group_id"));
        // A group id such as "abc" or an empty value cannot become an Integer, so failure is
        // answered without calling VK.
        if (groupId == null) {
            answer(listener, 0, "hw_param_vk_group_id is not a number", new SsjjFNParams());
            return;
        }
        VkEntry.getInstance().joinGroup(activity, groupId, params.get("hw_param_vk_group_link"), new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                // VkEntry uses 0 for success; that becomes this class's 1, and every other code
                // becomes 0.
                answer(listener, code == 0 ? 1 : 0, msg, new SsjjFNParams());
            }
        });
    }

    public static void inviteToVK(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        if (!isVkReady(listener)) {
            return;
        }
        params = params == null ? new SsjjFNParams() : params;
        // The friend id is passed on as null when it is not there or is not a number.
        VkEntry.getInstance().invite(activity, toInteger(params.get("hw_param_vk_friend_id")), new WelvarenSocialCallback() {
            @Override
            public void onSuccess() {
                answer(listener, 1, "invite success", new SsjjFNParams());
            }

            @Override
            public void onFail(String msg) {
                answer(listener, 0, msg, new SsjjFNParams());
            }
        });
    }

    public static void getVKFriendWithUninstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (isVkReady(listener)) {
            VkEntry.getInstance().getFriendsUnInstall(activity, friendsCallback(listener));
        }
    }

    public static void getVKFriendWithInstall(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (isVkReady(listener)) {
            VkEntry.getInstance().getFriendsInstall(activity, friendsCallback(listener));
        }
    }

    // friends go back under hw_param_friendlist as SsjjFNParams {hw_param_vk_user_id, _name, _photo}
    private static WelvarenVKGetFriendsCallback friendsCallback(final SsjjFNListener listener) {
        return new WelvarenVKGetFriendsCallback() {
            @Override
            public void onSuccess(List<SsjjHaiWaiParams> friends) {
                ArrayList<SsjjFNParams> list = new ArrayList<SsjjFNParams>();
                // A null friend list from VK still answers success, with an empty list.
                if (friends != null) {
                    for (SsjjHaiWaiParams friend : friends) {
                        SsjjFNParams p = new SsjjFNParams();
                        // The SDK's user_id, name and photo keys are renamed to the hw_param_vk_
                        // keys the game reads.
                        p.put("hw_param_vk_user_id", friend.get("user_id"));
                        p.put("hw_param_vk_user_name", friend.get("name"));
                        p.put("hw_param_vk_user_photo", friend.get("photo"));
                        list.add(p);
                    }
                }
                SsjjFNParams out = new SsjjFNParams();
                out.putObj("hw_param_friendlist", list);
                answer(listener, 1, "get friends success", out);
            }

            @Override
            public void onFail(String msg) {
                answer(listener, 0, msg, new SsjjFNParams());
            }
        };
    }

    private static boolean isVkReady(SsjjFNListener listener) {
        // VkEntry handles VK results in region "7" only, as FNSpecialAdapterHW lists these functions there.
        if (VkEntry.getInstance().isUseSocial() && "7".equals(WelvarenSDK.region)) {
            return true;
        }
        answer(listener, 0, "VK is not available", new SsjjFNParams());
        return false;
    }

    /**
     * Surrounding spaces are dropped, so " 123 " gives 123; a null string or non-numeric text ends
     * in the catch and gives null.
     */
    private static Integer toInteger(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every answer in this class goes through here, so a null listener quietly drops the result.
     */
    private static void answer(SsjjFNListener listener, int code, String msg, SsjjFNParams params) {
        if (listener != null) {
            listener.onCallback(code, msg, params);
        }
    }
}
