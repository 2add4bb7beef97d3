/** Stand-in for Google Play services sign-in options (not served here): only the members this SDK calls. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serializable here, unlike the Parcelable Play services class.
 */
public final class GoogleSignInOptions implements Serializable {
	/**
	 * Requests nothing here; the Play services default asks for the user id and basic profile.
	 */
	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null, new ArrayList<Scope>());

	private final boolean email;
	private final boolean profile;
	private final String serverClientId;
	private final ArrayList<Scope> scopes;

	private GoogleSignInOptions(boolean email, boolean profile, String serverClientId, ArrayList<Scope> scopes) {
		this.email = email;
		this.profile = profile;
		this.serverClientId = serverClientId;
		this.scopes = scopes;
	}

	public static final class Builder {
		private boolean email;
		private boolean profile;
		private String serverClientId;
		private final ArrayList<Scope> scopes;

		public Builder(GoogleSignInOptions options) {
			email = options.email;
			profile = options.profile;
			serverClientId = options.serverClientId;
			scopes = new ArrayList<Scope>(options.scopes);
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

		public Builder requestScopes(Scope scope, Scope... more) {
			scopes.add(scope);
			scopes.addAll(Arrays.asList(more));
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(email, profile, serverClientId, scopes);
		}
	}
}
