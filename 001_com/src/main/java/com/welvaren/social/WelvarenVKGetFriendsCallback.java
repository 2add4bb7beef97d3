package com.welvaren.social;

import com.welvaren.net.SsjjHaiWaiParams;

import java.util.List;

/**
 * Result of a VK friends request. Each friend holds "user_id", "name" and "photo".
 */
public interface WelvarenVKGetFriendsCallback {

	void onSuccess(List<SsjjHaiWaiParams> friends);

	void onFail(String msg);
}
