/**
 * Stand-in for Firebase Remote Config (not served here): only the members this SDK calls.
 * Nothing is fetched from a network, so it only ever holds the values it already has.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;

	private final Map<String, FirebaseRemoteConfigValue> values = new HashMap<String, FirebaseRemoteConfigValue>();
	private FirebaseRemoteConfigSettings settings;

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
		synchronized (this) {
			settings = configSettings;
		}
		Task<Void> task = new Task<Void>();
		task.setResult(null);
		return task;
	}

	public Task<Boolean> fetchAndActivate() {
		Task<Boolean> task = new Task<Boolean>();
		// no fetch, so nothing new was activated
		task.setResult(false);
		return task;
	}

	public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
		return new HashMap<String, FirebaseRemoteConfigValue>(values);
	}
}
