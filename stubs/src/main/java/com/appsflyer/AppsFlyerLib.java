/** Stand-in for the AppsFlyer SDK (not served here): only the members this SDK calls. */
package com.appsflyer;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

	private String devKey;
	private AppsFlyerConversionListener conversionListener;
	private String customerUserId;
	private int minTimeBetweenSessions;
	private boolean started;
	private String uid;
	private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	/** This stand-in follows the 6.x API (init / start / logEvent). */
	public String getSdkVersion() {
		// A fixed version string, where the library reports its own build's version.
		return "6.0.0";
	}

	public synchronized String getAppsFlyerUID(Context context) {
		if (uid == null) {
			uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().replace("-", "");
		}
		return uid;
	}

	public synchronized void setMinTimeBetweenSessions(int seconds) {
		minTimeBetweenSessions = seconds;
	}

	public synchronized void setCustomerUserId(String id) {
		customerUserId = id;
	}

	public synchronized void init(String key, AppsFlyerConversionListener listener, Context context) {
		devKey = key;
		conversionListener = listener;
	}

	/**
	 * Only sets a flag; nothing is sent, and the listener from init is never called.
	 */
	public synchronized void start(Context context) {
		started = true;
	}

	public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Map<String, Object> values = eventValues == null ? null : new HashMap<>(eventValues);
		events.add(new AbstractMap.SimpleEntry<>(eventName, values));
	}
}
