/*
 * Immutable VK group to join: a boxed Integer id, which may be null, and the group's link.
 */
package com.welvaren.social;

public class VkJoinDoc {
	private final Integer groupId;
	private final String groupLink;

	public VkJoinDoc(Integer groupId, String groupLink) {
		this.groupId = groupId;
		this.groupLink = groupLink;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public String getGroupLink() {
		return groupLink;
	}
}
