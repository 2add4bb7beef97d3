package com.welvaren.base.plugin.base.login;

/**
 * Replies of the account server: the body it sends for an expired token, as the SDK's
 * LoginManager reads it.
 */
public class LoginResponse {
	public static String TOKEN_EXPIRED = "invalid_token";
}
