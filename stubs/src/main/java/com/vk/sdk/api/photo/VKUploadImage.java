package com.vk.sdk.api.photo;

import android.graphics.Bitmap;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKUploadImage {
	private final Bitmap image;
	private final VKImageParameters parameters;

	public VKUploadImage(Bitmap image, VKImageParameters parameters) {
		this.image = image;
		this.parameters = parameters;
	}

	@Override
	public String toString() {
		return "VKUploadImage{" + parameters + (image == null ? ", no bitmap" : ", " + image.getWidth() + "x" + image.getHeight()) + "}";
	}
}
