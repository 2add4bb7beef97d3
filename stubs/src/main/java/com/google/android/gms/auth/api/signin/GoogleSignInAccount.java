/** Stand-in for the Google Play services signed-in account (not served here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
	private final String idToken;

	public GoogleSignInAccount(String idToken) {
		this.idToken = idToken;
	}

	public String getIdToken() {
		return idToken;
	}
}
