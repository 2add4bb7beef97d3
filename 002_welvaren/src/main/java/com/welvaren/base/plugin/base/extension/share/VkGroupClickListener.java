/*
 * Handles clicks on the share dialog's VK group control by asking VkEntry to join the group whose
 * id and key the payload carries; with a null payload a click does nothing, and no result callback
 * is passed.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.view.View;

import com.welvaren.base.plugin.base.extension.share.model.SharePayload;
import com.welvaren.third.vk.VkEntry;

final class VkGroupClickListener implements View.OnClickListener {
	final SharePayload sharePayload;
	final Activity activity;

	VkGroupClickListener(SharePayload payload, Activity activity) {
		this.sharePayload = payload;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (sharePayload !=null ) {
			VkEntry.getInstance().joinGroup(activity, sharePayload.vkGroupId, sharePayload.vkGroupKey, null);
		}
	}
}
