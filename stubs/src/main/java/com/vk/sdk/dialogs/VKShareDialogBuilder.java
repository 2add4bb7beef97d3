package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.Arrays;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKShareDialogBuilder {
	private CharSequence text;
	private String linkTitle;
	private String linkUrl;
	private VKUploadImage[] images;
	private VKShareDialog.VKShareDialogListener listener;

	public VKShareDialogBuilder setText(CharSequence text) {
		this.text = text;
		return this;
	}

	public VKShareDialogBuilder setAttachmentLink(String title, String url) {
		this.linkTitle = title;
		this.linkUrl = url;
		return this;
	}

	public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
		this.images = images == null ? null : images.clone();
		return this;
	}

	public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
		this.listener = listener;
		return this;
	}

	/** No VK share service here: the listener gets an error. */
	public void show(FragmentManager manager, String tag) {
		if (listener != null) {
			listener.onVkShareError(new VKError("no VK share service here for \"" + text + "\", link " + linkTitle + " " + linkUrl
					+ ", images " + Arrays.toString(images) + " (" + tag + ")"));
		}
	}
}
