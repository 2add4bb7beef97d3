package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class LoginResult {
	private final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}
