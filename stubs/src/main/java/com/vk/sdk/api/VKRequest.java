package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKRequest {
	private final String methodName;
	private final VKParameters parameters;

	public VKRequest(String methodName, VKParameters parameters) {
		this.methodName = methodName;
		this.parameters = parameters;
	}

	/** No VK API service here: the listener gets an error. */
	public void executeWithListener(VKRequestListener listener) {
		String why = VKAccessToken.currentToken() == null ? "no VK access token" : "no VK API service here";
		if (listener != null) {
			listener.onError(new VKError(methodName + " " + parameters + " not sent: " + why));
		}
	}

	public abstract static class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void onError(VKError error) {
		}
	}
}
