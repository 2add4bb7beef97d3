/** Stand-in for the Google Play services sign-in result (not served here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
	private final GoogleSignInAccount account;
	private final Status status;

	public GoogleSignInResult(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return account != null && status.getStatusCode() == 0;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}
