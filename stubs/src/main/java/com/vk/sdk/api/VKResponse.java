package com.vk.sdk.api;

import org.json.JSONObject;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKResponse {
	/** The API's reply: {"response": ...}. */
	public final JSONObject json;

	public VKResponse(JSONObject json) {
		this.json = json;
	}
}
