/*
 * Unlike the Facebook SDK, this offers no getPhotos; only toString exposes the photos.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public final class SharePhotoContent extends ShareContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(List<SharePhoto> photos) {
		this.photos = photos;
	}

	@Override
	public String toString() {
		return "SharePhotoContent{" + photos + "}";
	}

	public static class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder setPhotos(List<SharePhoto> photos) {
			this.photos.clear();
			if (photos != null) {
				this.photos.addAll(photos);
			}
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(Collections.unmodifiableList(new ArrayList<SharePhoto>(photos)));
		}
	}
}
