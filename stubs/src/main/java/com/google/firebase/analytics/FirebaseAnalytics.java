/** Stand-in for Firebase Analytics (not served here): only the members this SDK calls; events are kept in memory, nothing is sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private final List<Map.Entry<String, Bundle>> events = new ArrayList<Map.Entry<String, Bundle>>();

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Bundle copy = params == null ? new Bundle() : new Bundle(params);
		synchronized (events) {
			events.add(new AbstractMap.SimpleImmutableEntry<String, Bundle>(name, copy));
		}
	}

	/** The events logged so far, oldest first: there is no Firebase console to read them from. */
	public List<Map.Entry<String, Bundle>> getLoggedEvents() {
		synchronized (events) {
			return new ArrayList<Map.Entry<String, Bundle>>(events);
		}
	}

	public static final class Event {
		public static final String APP_OPEN = "app_open";

		private Event() {
		}
	}
}
