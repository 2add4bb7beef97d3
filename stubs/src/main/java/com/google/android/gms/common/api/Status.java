/** Stand-in for the Google Play services call status (not served here): only the members this SDK calls. */
package com.google.android.gms.common.api;

public final class Status {
	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
