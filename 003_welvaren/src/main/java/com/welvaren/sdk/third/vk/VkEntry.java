/*
 * Single entry point for VK login and social features, built as a lazily created singleton. It
 * owns one VkLoginSdk and one VkSocialSdk, checks once at construction whether each library is
 * present, and forwards each call only when isUseLogin or isUseSocial allows it. onActivityResult
 * receives the VK login result. It sends the token to LoginManager for a normal login, or to
 * VkSocialSdk.resumePending for a social call that was waiting on login.
 */
package com.welvaren.sdk.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdLoginApi;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VkEntry extends ThirdSdkEntry {

	private final ThirdLoginApi loginSdk = new VkLoginSdk();
	/**
	 * Library presence is checked once when the singleton is built, not on each call.
	 */
	private final boolean loginLibPresent = loginSdk.hasLib();
	private final VkSocialSdk socialSdk = new VkSocialSdk();
	private final boolean socialLibPresent = socialSdk.hasLib();
	Context context;
	private static VkEntry instance;
	public static VkEntry getInstance() {
		if (instance == null) {
			synchronized (VkEntry.class) {
				if (instance == null) {
					instance = new VkEntry();
				}
			}
		}
		return instance;
	}

	private VkEntry() {
	}

	@Override
	protected void init(Context context) {
		// Kept for the toast that is shown when VK reports a login error.
		this.context = context;
	}


	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// VK results are handled only when login or social is enabled and region is "7".
		// Otherwise they are ignored here.
		if ((isUseLogin() || isUseSocial()) && "7".equals(WelvarenSDK.region)) {
			// VKSdk.onActivityResult returns false for results that are not VK login results, and
			// only that case writes the log line.
			if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {

				// WelvarenSDK.mVKLoginForSocial chooses the branch. The social calls set it before
				// they trigger a login.
				@Override
				public void onResult(VKAccessToken token) {
					// 获得了Token
					if (WelvarenSDK.mVKLoginForSocial) {
						// 如果是为了调用社交而登录的
						WelvarenSDK.mVKLoginForSocial = false;
						// The flag is cleared before resuming, so a later plain login goes to
						// LoginManager instead.
						VkEntry.this.callVKSocialMethod();
					} else {
						// 正常登录的逻辑
						LoginManager.getInstance().loginWithVkToken(
								LoginManager.vkRequestCode, token.accessToken,
								token.secret, token.userId);
					}
				}

				@Override
				public void onError(VKError error) {

					// Uses the context stored by init. On error only this toast is shown:
					// mVKLoginForSocial and any pending social flags stay set, so the next
					// successful login still resumes them.
					Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT)
							.show();

				}
			})) {
				Log.i("doOnActivityResult", "doOnActivityResult vk");
			}
		}
	}
	public void login(Activity activity) {
		// Social calls that have no token also start their login through here, so they can log in
		// only when isUseLogin is true.
		if (isUseLogin()) {
			// No params are used, because VkLoginSdk asks VK for its own fixed permission list.
			loginSdk.login(activity, null);
		}
	}
	public void logout() {
		if (isUseLogin()) {
			loginSdk.logout();
		}
	}
	/***** 社交功能******/

	public void shareToVK(Context context, String shareUrl, String title,
						  String viewUrl, String descr) {

		// Opens a browser share page, which needs no VK token.
		if (isUseSocial()) {
			socialSdk.shareLink(context, shareUrl, title, viewUrl, descr);
		}
	}

	public void shareToVK(Context context, String url, String text,
			String image, String extra, SsjjHaiWaiListener listener) {

		if (isUseSocial()) {
			socialSdk.shareLinkWithCallback(context, url, text, image, extra, listener);
		}
	}

	public void shareToVK(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {

		if (isUseSocial()) {
			socialSdk.sharePromotion(context, params, listener);
		}
	}

	public void showShareDialog(Context context, String link,
								String title, String imagePath, String descr, SsjjHaiWaiListener listener) {

		if (isUseSocial()) {
			socialSdk.showShareDialog(context, link, title, imagePath, descr, listener);
		}
	}

	public void getFriendsInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {

		if (isUseSocial()) {
			socialSdk.fetchInstalledFriends(activity, callback);
		}
	}

	public void getFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {

		if (isUseSocial()) {
			socialSdk.fetchInviteFriends(activity, callback);
		}
	}

	public void invite(Context activity, Integer friendId, WelvarenSocialCallback callback) {

		if (isUseSocial()) {
			socialSdk.inviteFriend(activity, friendId, callback);
		}
	}

	public void request(Context activity, Integer friendId, WelvarenSocialCallback callback) {

		if (isUseSocial()) {
			socialSdk.requestFriend(activity, friendId, callback);
		}
	}

	public void joinGroup(Activity activity, Integer groupId, String extra, SsjjHaiWaiListener listener) {

		if (isUseSocial()) {
			socialSdk.joinGroup(activity, groupId, extra, listener);
		}
	}

	public void getUserInfo(Activity activity, String userIds,
			SsjjHaiWaiListener listener) {

		if (isUseSocial()) {
			socialSdk.fetchUserInfo(activity, userIds, listener);
		}
	}

	/**
	 * 在登陆完成之后，检查当前是否有想要完成的社交功能请求，如果有则执行
	 */
	public void callVKSocialMethod() {
		if (isUseSocial()) {
			socialSdk.resumePending();
		}
	}

	public boolean isUseLogin() {
		// Returns false while sdkInfo is null. Otherwise sdkInfo must be a VkSdkState, or the cast
		// throws ClassCastException.
		return sdkInfo != null
				? loginLibPresent && sdkInfo.useSdk && ((VkSdkState) sdkInfo).useLogin
				: false;
	}

	public boolean isUseSocial(){
		return sdkInfo != null
				? socialLibPresent && sdkInfo.useSdk && ((VkSdkState) sdkInfo).useSocial
				: false;
	}
}
