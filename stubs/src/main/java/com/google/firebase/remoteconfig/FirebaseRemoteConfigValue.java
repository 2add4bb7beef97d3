/** Stand-in for a Firebase Remote Config value (not served here): only the members this SDK calls. */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
	private final String value;

	FirebaseRemoteConfigValue(String value) {
		this.value = value;
	}

	public boolean asBoolean() {
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		throw new IllegalArgumentException("[" + value + "] is not a boolean");
	}
}
