/*
 * Carries out VK social requests for VkEntry: browser and dialog sharing, friend lists, invites,
 * group joins and user lookups. Request arguments and callbacks are saved in instance fields
 * before any login, so the request that resumePending runs later reads the same values; a second
 * call of the same kind before then overwrites them. Friend-list replies return through
 * VkFriendsInstallListener and VkFriendsInviteListener to answerFriends or failFriends, and group
 * joins end in answerGroup. shareLinkWithCallback, sharePromotion and inviteFriend also send a
 * social_share log through SocialLog.
 */
package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.base.social.vk.VKShare;
import com.welvaren.sdk.base.ui.WebDialogHelper;
import com.welvaren.sdk.third.api.ThirdBaseApi;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each social call first checks for a VK token. Without one it sets a pending flag and
 * WelvarenSDK.mVKLoginForSocial, then starts a login, and resumePending runs the request afterwards.
 */
public class VkSocialSdk implements ThirdBaseApi {

    // 等待登录完成后执行的操作
    public static boolean pendingUninstalledFriends = false;
    /**
     * The pending flags are static, so they are shared by all instances; VkEntry creates and uses
     * a single instance.
     */
    public static boolean pendingInstalledFriends = false;
    public static boolean pendingUserInfo = false;
    public static boolean pendingGroupJoin = false;
    public static boolean pendingShare = false;
    public static boolean pendingPromotedShare = false;
    /**
     * Shared by fetchInstalledFriends and fetchInviteFriends, so the most recent call's callback
     * gets whichever friend list returns.
     */
    private WelvarenVKGetFriendsCallback friendsCallback;
    /**
     * Shared by joinGroup and fetchUserInfo, so the later of the two calls is the one that
     * receives the group result through answerGroup.
     */
    private SsjjHaiWaiListener listener;
    private Activity activity;
    /**
     * groupId and userIds are saved so that checkGroupMembership and requestUserInfo can run after
     * login without arguments.
     */
    private Integer groupId;
    private String groupExtra;
    private String userIds;

    @Override
    public boolean init(Context context, SsjjHaiWaiParams params) {
        return false;
    }



    @Override
    public boolean hasLib() {
        boolean ret;
        try {
            // VKAccessToken is loaded by name to tell whether the VK library is present.
            Class.forName("com.vk.sdk.VKAccessToken");
            ret = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }


    /**
	 * 用浏览器分享
	 */
	public void shareLink(Context context, String shareUrl, String title,
			String viewUrl, String descr) {

		// Each value is URL-encoded, so the title "a b&c" becomes "a+b%26c", and a null value is
		// sent as the text "null". The page opens in a web dialog, so no VK token is needed.
		shareUrl = "http://vk.com/share.php?url=" + encodeParam(shareUrl) + "&title="
				+ encodeParam(title) + "&image=" + encodeParam(viewUrl) + "&description=" + encodeParam(descr);
		WebDialogHelper.showUrl(context, shareUrl, "поделиться BК", null);
	}

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this raw-value fallback is
            // not expected to run.
            return String.valueOf(value);
        }
    }

    public void shareLinkWithCallback(Context context, String url, String text,
            String image, String extra, SsjjHaiWaiListener listener) {
    	// The share is logged before the token check, so it is counted even when a login has to
    	// happen first.
    	logShareEvent(context, "2", "0");
        // When there is no token, context must be an Activity for the login call's cast.
        if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待分享”
            pendingShare = true;
            // 触发登录请求
            VkEntry.getInstance().login((Activity) context);
        } else {
            // 触发分享
            VKShare.getInstance().startVKShare();
        }
    }

    public void sharePromotion(Context context, SsjjHaiWaiParams params,
            SsjjHaiWaiListener listener) {
        logShareEvent(context, "2", "0");
        if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待分享”
            pendingPromotedShare = true;
            // 触发登录请求
            VkEntry.getInstance().login((Activity) context);
        } else {
            // 触发分享
            VKShare.getInstance().startVKShareWithPromotion();
        }
    }
    
    /**
     * 用弹窗分享
     */

    public void showShareDialog(final Context context, String shareUrl,
            String title, String viewUrl, String descr, SsjjHaiWaiListener listener) {
        VKShareDialogBuilder builder = new VKShareDialogBuilder();
        // Text is set only when descr is non-null, and the link is attached only when both title
        // and shareUrl are non-null.
        if (descr != null) {
            builder.setText(descr);
        }
        if (title != null && shareUrl != null) {
            builder.setAttachmentLink(title, shareUrl);
        }
        try {
            // viewUrl is read as a local file path. A missing or undecodable file yields null and
            // the dialog opens without an image, and any exception from decoding is swallowed.
            Bitmap img = BitmapFactory.decodeFile(viewUrl);
            if (img != null) {
                builder.setAttachmentImages(new VKUploadImage[]{
                        new VKUploadImage(img,
                                VKImageParameters.pngImage())
                });
            } else {
                SdkUtil.logWarn("分享的bitmap为空");
            }

        } catch (Exception e) {

        }

        builder.setShareDialogListener(new VkShareDialogListener(this,listener,context));
        // context must be an Activity, because its FragmentManager hosts the dialog.
        builder.show(((Activity) context).getFragmentManager(),
                "поделиться BК");
    }

    /**
     * 获取已安装此APP的朋友
     *
     * @param activity
     * @param callback
     */

    public void fetchInstalledFriends(Activity activity,
            WelvarenVKGetFriendsCallback callback) {
        // A null activity returns with no callback, because the login path needs it.
        if (activity == null) {
            return;
        }
        // The callback is stored before the token check, so the list fetched after login still
        // reaches it.
        this.friendsCallback = callback;
        if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待授权”
            pendingInstalledFriends = true;
            // 触发登录请求
            VkEntry.getInstance().login(activity);
        } else {
            // 触发获取朋友的请求
            requestInstalledFriends();
        }
    }

    /**
     * 获取已安装此APP的朋友
     */
    private void requestInstalledFriends() {
        // Asks for up to 1000 friends of type request, with extended data and photo_100.
        // VkFriendsInstallListener receives the reply.
        VKRequest m_friends = new VKRequest("apps.getFriendsList", VKParameters.from(
                "extended", 1, "type", "request", "count", "1000",
                "fields", "photo_100"));
        m_friends.executeWithListener(new VkFriendsInstallListener(this));
    }

    /**
     * 好友列表返回后交给保存的回调, 每个好友含 "user_id", "name", "photo"
     */
    void answerFriends(VKResponse response) {
        // Without a stored callback, the response is dropped without being parsed.
        if (friendsCallback == null) {
            return;
        }
        List<SsjjHaiWaiParams> friends = new ArrayList<SsjjHaiWaiParams>();
        try {
            // Expects {"response":{"items":[...]}}. If either key is missing, the JSONException
            // text goes to onFail and no partial list is returned.
            JSONArray items = response.json.getJSONObject("response").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                // For example, {"id":5,"first_name":"A","last_name":"B","photo_100":"p"} gives
                // user_id "5", name "A B" and photo "p". Absent fields become empty strings, so an
                // item with no names gets the name " ".
                JSONObject item = items.getJSONObject(i);
                SsjjHaiWaiParams friend = new SsjjHaiWaiParams();
                friend.add("user_id", item.optString("id"));
                friend.add("name", item.optString("first_name") + " " + item.optString("last_name"));
                friend.add("photo", item.optString("photo_100"));
                friends.add(friend);
            }
        } catch (JSONException e) {
            friendsCallback.onFail(e.toString());
            return;
        }
        friendsCallback.onSuccess(friends);
    }

    void failFriends(VKError error) {
        if (friendsCallback != null) {
            friendsCallback.onFail(error.toString());
        }
    }

    /**
     * 获取未安装此APP的朋友
     *
     * @param activity
     * @param callback
     */
    public void fetchInviteFriends(Activity activity,
            WelvarenVKGetFriendsCallback callback) {

        if (activity == null) {
            return;
        }
        this.friendsCallback = callback;

        if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待授权”
            pendingUninstalledFriends = true;

            // 触发登录请求
            VkEntry.getInstance().login(activity);
        } else {
            // 触发获取朋友的请求
            requestInviteFriends();
        }
    }
    

    /**
     * 获取能够邀请的朋友
     */
    private void requestInviteFriends() {

        // Same query with type invite, the same limit of 1000 and the photo_100 field.
        // VkFriendsInviteListener receives the reply.
        VKRequest m_friends = new VKRequest("apps.getFriendsList", VKParameters.from(
                "extended", 1, "type", "invite", "count", "1000",
                "fields", "photo_100"));
        m_friends.executeWithListener(new VkFriendsInviteListener(this));
    }

    /**
     * 发起对好友的邀请
     *
     * @param context
     * @param friendId
     * @param callback
     */
    public void inviteFriend(Context context, Integer friendId,
            WelvarenSocialCallback callback) {

        // Logged before the null check, so a rejected invite is still counted. No token check is
        // made before the request.
        logShareEvent(context, "1", "0");
        if (friendId == null) {
            if (callback != null) {
                callback.onFail("friendsId is null");
            }
            return;
        }

        // The reply goes to VkInviteListener, which reports it to callback.
        VKRequest m_friends = new VKRequest("apps.sendRequest", VKParameters.from(
                "user_id", friendId, "type", "invite"));
        m_friends.executeWithListener(new VkInviteListener(this,callback,context));

    }

    /**
     * 对好友发起请求
     *
     * @param context
     * @param friendId
     * @param callback
     */
    public void requestFriend(Context context, Integer friendId,
            WelvarenSocialCallback callback) {
        // Unlike inviteFriend, this sends no share log. A null friendId fails through the callback
        // before any request is made.
        if (friendId == null) {
            if (callback != null) {
                callback.onFail("friendsId is null");
            }
            return;
        } else {
            VKRequest m_friends = new VKRequest("apps.sendRequest", VKParameters.from(
                    "user_id", friendId, "type", "request"));
            m_friends.executeWithListener(new VkRequestListener(this,callback));
        }
    }

    /**
     * 当"类型"为“小组”时，希望玩家加入这个小组，这是应该调用这个方法
     *
     * @param groupId
     */
    public void joinGroup(Activity activity, Integer groupId, String extra,
                          SsjjHaiWaiListener listener) {
        // Arguments are stored first so that checkGroupMembership can use groupId after a login.
        // They are stored even when groupId is null.
        this.activity = activity;
        this.groupId = groupId;
        this.groupExtra = extra;
        this.listener = listener;
        // A null groupId is rejected with code 2 only when a listener exists; with no listener the
        // call goes on to the token check.
        if (groupId == null && listener != null) {
            listener.onCallback(2, "groupId is null", null);
        } else if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待入群”
            pendingGroupJoin = true;
            // 触发登录请求
            VkEntry.getInstance().login(activity);
        } else {
            checkGroupMembership();
        }

    }

    /**
     * 检查群成员身份
     */
    private void checkGroupMembership() {
        // Needs a current token for userId. Both callers reach this only once a token exists:
        // directly, or through resumePending after login.
        VKRequest m_friends = new VKRequest("groups.isMember", VKParameters.from(
                "group_id", groupId, "user_id", VKSdk.getAccessToken().userId));
        m_friends.executeWithListener(new VkOwnerListener(this));
    }

    /**
     * groups.isMember 返回后: 已是成员则入群成功, 否则发起 groups.join
     */
    void joinIfNotMember(VKResponse response) {
        // optInt gives 0 when "response" is missing, so only an explicit 1 counts as already being
        // a member; every other value leads to groups.join.
        if (response.json.optInt("response") == 1) {
            answerGroup(0, "already a member");
            return;
        }
        VKRequest join = new VKRequest("groups.join", VKParameters.from("group_id", groupId));
        // Both outcomes end in answerGroup: code 0 with "join success", or code 1 with the error
        // text.
        join.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                answerGroup(0, "join success");
            }

            @Override
            public void onError(VKError error) {
                answerGroup(1, error.toString());
            }
        });
    }

    void answerGroup(int code, String msg) {
        // Uses the listener saved by the most recent joinGroup or fetchUserInfo call.
        if (listener != null) {
            listener.onCallback(code, msg, new SsjjHaiWaiParams());
        }
    }

    public void fetchUserInfo(Activity activity, String userIds,
            SsjjHaiWaiListener listener) {

        // As with the friend fetches, a null activity returns before anything is stored or
        // reported.
        if (activity == null) {
            return;
        }
        this.userIds = userIds;
        this.listener = listener;
        if (VKAccessToken.currentToken() == null) {
            // 本次行为为社交操作
            WelvarenSDK.mVKLoginForSocial = true;
            // 标记“等待授权”
            pendingUserInfo = true;

            // 触发登录请求
            VkEntry.getInstance().login(activity);
        } else {
            // 触发获取用户信息
            requestUserInfo();
        }

    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // The params object is created here and handed to VkParamsListener together with this
        // instance. userIds is sent to users.get as given.
        final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        VKRequest m_friends = new VKRequest("users.get", VKParameters.from(
                "user_ids", userIds, "fields", "photo_100"));
        m_friends.executeWithListener(new VkParamsListener(this,params));

    }

    /**
     * 如果有正在等待中的请求，则在登录完成后执行
     */
    public void resumePending() {
        // Each set flag runs its request once, so several requests may run after one login.
        if (pendingUninstalledFriends) {
            // Each flag is cleared before its request starts, so a repeated resumePending call
            // does not send the request again. The fixed order is: invite friends, installed
            // friends, group join, share, user info, promoted share.
            pendingUninstalledFriends = false;
            requestInviteFriends();
        }
        if (pendingInstalledFriends) {
            pendingInstalledFriends = false;
            requestInstalledFriends();
        }
        if (pendingGroupJoin) {
            pendingGroupJoin = false;
            checkGroupMembership();

        }
        if (pendingShare) {
            pendingShare = false;
            VKShare.getInstance().startVKShare();
        }
        if (pendingUserInfo) {
            pendingUserInfo = false;
            requestUserInfo();

        }
        if (pendingPromotedShare) {
            pendingPromotedShare = false;
            VKShare.getInstance().startVKShareWithPromotion();
        }
    }
    /**
     * 发送分享日志
     * @hide
     * @param context
     */
    private void logShareEvent(Context context,String social_type,String social_result){

    	// The fixed fields social_tool "3", social_click "1" and social_sum "0" are sent with
    	// every event. Callers pass social_type "2" for shares and "1" for invites, and every
    	// caller here passes social_result "0".
    	HashMap<String,String> params= new HashMap<String,String>();
    	params.put("social_tool","3");
    	params.put("social_type",social_type);
    	params.put("social_click","1");
    	params.put("social_sum","0");
    	params.put("social_result", social_result);

    	SocialLog.getInstance().sendSocialLog(context, "social_share", params);
    }

}
