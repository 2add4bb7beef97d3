package com.facebook;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class AccessToken {
	private static volatile AccessToken current;

	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
