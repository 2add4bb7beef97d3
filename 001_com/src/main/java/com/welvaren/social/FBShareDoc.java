package com.welvaren.social;

/**
 * Facebook share content: a link, or a local image path in imageUrl.
 */
public class FBShareDoc {
	public String link;
	public String imageUrl;
	public String name;
	public String description;
}
