package com.vk.sdk.api;

import java.util.LinkedHashMap;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKParameters extends LinkedHashMap<String, Object> {
	/** Builds the map from key, value, key, value... pairs. */
	public static VKParameters from(Object... pairs) {
		if (pairs.length % 2 != 0) {
			throw new IllegalArgumentException("keys and values must come in pairs");
		}
		VKParameters params = new VKParameters();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(String.valueOf(pairs[i]), pairs[i + 1]);
		}
		return params;
	}
}
