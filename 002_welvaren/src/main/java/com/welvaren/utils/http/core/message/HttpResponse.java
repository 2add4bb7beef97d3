/*
 * Holds a success flag and body text; HttpHelper builds it only on success, with the "result"
 * entry as the body.
 */
package com.welvaren.utils.http.core.message;

public class HttpResponse {
	private final boolean successful;
	private final String body;

	public HttpResponse(boolean successful, String body) {
		this.successful = successful;
		this.body = body;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public String getBody() {
		return body;
	}
}
