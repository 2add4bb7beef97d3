package com.vk.sdk.dialogs;

import android.app.FragmentManager;
import android.content.Intent;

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

	/** Adds the dialog, which starts the share request from the Activity. */
	public void show(FragmentManager manager, String tag) {
		Intent request = new Intent("com.vk.sdk.SHARE").putExtra("text", text == null ? null : text.toString())
				.putExtra("link", linkUrl)
				.putExtra("link_title", linkTitle).putExtra("images", Arrays.toString(images));
		VKShareDialog.show(manager, tag, request, listener);
	}
}
