/**
 * Stand-in for Google Play services sign-in (not served here): only the members this SDK calls.
 * The sign-in intent carries the options under "options"; whoever answers it returns the id token
 * under "id_token". The account of the last sign-in stays signed in (Play Games answers for it)
 * until signOut.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class Auth {
	public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API");
	public static final SignInApi GoogleSignInApi = new SignInApi();

	private Auth() {
	}

	public static final class SignInApi {
		private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
		private static final String EXTRA_OPTIONS = "options";
		private static final String EXTRA_ID_TOKEN = "id_token";
		private static final int STATUS_SUCCESS = 0;
		private static final int STATUS_NO_TOKEN = 12501;

		private GoogleSignInAccount signedIn;

		private SignInApi() {
		}

		public Intent getSignInIntent(GoogleApiClient client) {
			Intent intent = new Intent(ACTION_SIGN_IN);
			intent.putExtra(EXTRA_OPTIONS, client.getOptions(GOOGLE_SIGN_IN_API));
			return intent;
		}

		public synchronized void signOut(GoogleApiClient client) {
			signedIn = null;
		}

		/** The account signed in now; null when none. */
		public synchronized GoogleSignInAccount getSignedInAccount() {
			return signedIn;
		}

		public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
			String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
			if (TextUtils.isEmpty(idToken)) {
				return new GoogleSignInResult(null, new Status(STATUS_NO_TOKEN));
			}
			signedIn = new GoogleSignInAccount(idToken);
			return new GoogleSignInResult(signedIn, new Status(STATUS_SUCCESS));
		}
	}
}
