package com.vk.sdk.dialogs;

import com.vk.sdk.api.VKError;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKShareDialog {
	public interface VKShareDialogListener {
		void onVkShareComplete(int postId);

		void onVkShareCancel();

		void onVkShareError(VKError error);
	}
}
