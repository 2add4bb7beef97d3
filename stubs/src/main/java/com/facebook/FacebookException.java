package com.facebook;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
