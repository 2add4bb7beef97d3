package com.facebook.share.model;

import android.graphics.Bitmap;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public final class SharePhoto {
	private final Bitmap bitmap;

	private SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public String toString() {
		return "SharePhoto{" + (bitmap == null ? "no bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight()) + "}";
	}

	public static class Builder {
		private Bitmap bitmap;

		public Builder setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(bitmap);
		}
	}
}
