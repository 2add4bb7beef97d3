/** Stand-in for the Adjust SDK (not served here): only the members this SDK calls. */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
	private static boolean enabled = true;
	private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

	public static synchronized boolean isEnabled() {
		return enabled;
	}

	public static synchronized void trackEvent(AdjustEvent event) {
		if (enabled && event != null) {
			trackedEvents.add(event);
		}
	}
}
