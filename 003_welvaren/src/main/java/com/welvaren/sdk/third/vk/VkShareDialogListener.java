/*
 * Turns VK share dialog outcomes into SsjjHaiWaiListener calls with an empty params object. A
 * completed share gives code 0 with the new post id as the message, a cancel gives code 2 with
 * "cancel", and an error gives code 1 with the error's text. A null listener makes all three do
 * nothing.
 */
package com.welvaren.sdk.third.vk;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

class VkShareDialogListener implements VKShareDialog.VKShareDialogListener {
	final VkSocialSdk social;
final SsjjHaiWaiListener listener;
final Context context;
	VkShareDialogListener(VkSocialSdk social, SsjjHaiWaiListener listener, Context c) {
		this.social = social;
		this.listener = listener;
		this.context = c;
	}
	@Override
	public void onVkShareComplete(int postId) {
		if (listener != null) {
			listener.onCallback(0, String.valueOf(postId), new SsjjHaiWaiParams());
		}
	}

	@Override
	public void onVkShareCancel() {
		if (listener != null) {
			listener.onCallback(2, "cancel", new SsjjHaiWaiParams());
		}
	}

	@Override
	public void onVkShareError(VKError error) {
		if (listener != null) {
			// String.valueOf gives "null" for a null error rather than throwing.
			listener.onCallback(1, String.valueOf(error), new SsjjHaiWaiParams());
		}
	}
}
