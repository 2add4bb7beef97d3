/** Stand-in for a Google Play services OAuth scope (not served here): only what this SDK uses. */
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Scope implements Serializable {
	private final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
