/*
 * Event-reporting contract that a third-party analytics module implements, on top of the library
 * probe and init from ThirdBaseApi. FacebookEntry forwards its game events here only after its own
 * enable checks pass.
 */
package com.welvaren.sdk.third.api;

import android.content.Context;

/**
 * 第三方事件接口
 *
 */
public interface ThirdEventApi extends ThirdBaseApi {

	void purchaseEvent(Context context, String roleId, String roleLevel);
	void createRoleEvent(Context context, String zoneId);
	void logRoleLogin(Context context, String zoneId, String uid);
	void finishGuideEvent(Context context, String step);
	void roleLevelEvent(Context context, String uid);
	void registerEvent(Context context);
	void installEvent(Context context);
	void loginEvent(Context context);
	void selectServer(Context context, String uid);
	void joinGangsEvent(Context context);
	void speakWorld(Context context);
	void marryEvent(Context context);
	/**
	 * Takes a free-form event name; FacebookEntry.eventFBLog calls this.
	 */
	void logFbEvent(Context context, String eventName);
	void onStartEvent(Context context);
	/**
	 * Only Adjust has its own; the others take no custom event.
	 */
	default void customEvent(Context context, String value) {
	}
	
}
