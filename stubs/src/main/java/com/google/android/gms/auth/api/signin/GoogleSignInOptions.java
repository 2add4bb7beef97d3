/** Stand-in for Google Play services sign-in options (not served here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public final class GoogleSignInOptions implements Serializable {
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null);

	private final boolean email;
	private final boolean profile;
	private final String serverClientId;

	private GoogleSignInOptions(boolean email, boolean profile, String serverClientId) {
		this.email = email;
		this.profile = profile;
		this.serverClientId = serverClientId;
	}

	public static final class Builder {
		private boolean email;
		private boolean profile;
		private String serverClientId;

		public Builder(GoogleSignInOptions options) {
			email = options.email;
			profile = options.profile;
			serverClientId = options.serverClientId;
		}

		public Builder requestEmail() {
			email = true;
			return this;
		}

		public Builder requestProfile() {
			profile = true;
			return this;
		}

		public Builder requestIdToken(String serverClientId) {
			this.serverClientId = serverClientId;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(email, profile, serverClientId);
		}
	}
}
