/** Stand-in for a Firebase Cloud Messaging message (not served here): the message's data pairs, as this SDK reads them. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	/** The data pairs: every string value of the message. */
	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			if (bundle.get(key) instanceof String) {
				data.put(key, bundle.getString(key));
			}
		}
		return data;
	}
}
