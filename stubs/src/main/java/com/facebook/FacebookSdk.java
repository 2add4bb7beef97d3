package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public final class FacebookSdk {
	private static volatile boolean initialized;
	private static volatile String applicationId;

	public static boolean isInitialized() {
		return initialized;
	}

	/** Reads the app id from the manifest meta-data "com.facebook.sdk.ApplicationId". */
	public static synchronized void sdkInitialize(Context context) {
		if (initialized) {
			return;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
				applicationId = id == null ? null : String.valueOf(id);
			}
		} catch (PackageManager.NameNotFoundException e) {
			applicationId = null;
		}
		initialized = true;
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
