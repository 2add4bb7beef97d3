package com.welvaren.sdk.base.database;

import android.content.Context;

/**
 * Holds the application context for the stored settings.
 */
public class SettingsStore {
	private static Context appContext = null;

	public static void init(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}
}
