/**
 * Stand-in for the Google Play services advertising id client (not served here): only the members
 * this SDK calls. Play services cannot be reached from here, so unless a test gives the device an
 * id the lookup fails; the caller catches this and keeps its advertising id empty.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
	private static volatile String deviceAdId;

	private AdvertisingIdClient() {
	}

	/** Test hook: the device's Play services answer this advertising id; null (the default) for none. */
	public static void setAdvertisingId(String id) {
		deviceAdId = id;
	}

	public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
		String id = deviceAdId;
		if (id == null) {
			throw new IOException("Google Play services advertising id service is not available");
		}
		return new AdInfo(id);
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
