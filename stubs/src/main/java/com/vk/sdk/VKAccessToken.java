package com.vk.sdk;

/** Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls. */
public class VKAccessToken {
	private static volatile VKAccessToken current;

	public String accessToken;
	public String secret;
	public String userId;

	public VKAccessToken(String accessToken, String secret, String userId) {
		this.accessToken = accessToken;
		this.secret = secret;
		this.userId = userId;
	}

	public static VKAccessToken currentToken() {
		return current;
	}

	static void setCurrentToken(VKAccessToken token) {
		current = token;
	}
}
