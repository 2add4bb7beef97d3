package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class GraphResponse {
	private final JSONObject jsonObject;
	private final FacebookException error;

	public GraphResponse(JSONObject jsonObject, FacebookException error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return jsonObject;
	}

	@Override
	public String toString() {
		return "GraphResponse{json=" + jsonObject + ", error=" + error + "}";
	}
}
