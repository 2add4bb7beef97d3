package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public final class ShareLinkContent extends ShareContent {
	private final Uri contentUrl;

	private ShareLinkContent(Uri contentUrl) {
		this.contentUrl = contentUrl;
	}

	@Override
	public String toString() {
		return "ShareLinkContent{" + contentUrl + "}";
	}

	public static class Builder {
		private Uri contentUrl;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(contentUrl);
		}
	}
}
