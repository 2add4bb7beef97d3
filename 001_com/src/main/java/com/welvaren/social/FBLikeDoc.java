/*
 * Immutable pair of a Facebook page id and a like URL; getFacebookAppLink returns the URL.
 */
package com.welvaren.social;

public class FBLikeDoc {
	private final String pageId;
	private final String likeUrl;

	public FBLikeDoc(String pageId, String likeUrl) {
		this.pageId = pageId;
		this.likeUrl = likeUrl;
	}

	public String getFacebookPageId() {
		return pageId;
	}

	public String getFacebookAppLink() {
		return likeUrl;
	}
}
