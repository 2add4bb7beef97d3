/*
 * Carries the message of a failed request to HttpCallback.onFailure.
 */
package com.welvaren.utils.http.core.error;

public class HttpError {
	private final String message;

	public HttpError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
