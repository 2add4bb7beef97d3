package com.vk.sdk;

import com.vk.sdk.api.VKError;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public interface VKCallback<T> {
	void onResult(T result);

	void onError(VKError error);
}
