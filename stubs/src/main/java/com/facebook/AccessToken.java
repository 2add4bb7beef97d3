package com.facebook;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class AccessToken {
	private static volatile AccessToken current;

	private final String token;
	private final String userId;

	/** A token already held on the device, user unknown. */
	public AccessToken(String token) {
		this(token, null);
	}

	/** The token a sign-in result gave for this user id. */
	public AccessToken(String token, String userId) {
		this.token = token;
		this.userId = userId;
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

	@Override
	public String toString() {
		return "AccessToken{user " + userId + "}";
	}
}
