/**
 * Stand-in for the Google Play services advertising id client (not served here): only the members
 * this SDK calls. Play services cannot be reached from here, so no advertising id is ever read and
 * the lookup fails; the caller catches this and keeps its advertising id empty.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
	private AdvertisingIdClient() {
	}

	public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services advertising id service is not available");
	}

	public static final class AdInfo {
		private final String id;

		private AdInfo(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
