package com.welvaren.social;

/**
 * Named only by FNAdapterHW.isOldSdk, which probes for a Facebook friends-list method this SDK
 * does not have.
 */
public interface FBGetFriendsListCallback {
}
