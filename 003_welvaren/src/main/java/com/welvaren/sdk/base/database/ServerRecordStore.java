package com.welvaren.sdk.base.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last server login per user and game, kept in SharedPreferences under "suid_clientId".
 */
public class ServerRecordStore {
	private static final String PREFS_NAME = "server_record";
	private static Context appContext = null;

	public static void init(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	/**
	 * Null until init has run.
	 */
	public static SharedPreferences open() {
		if (appContext == null) {
			return null;
		}
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Null when there is no record.
	 */
	public static ServerRecord find(SharedPreferences db, String suid, String clientId) {
		if (db == null || suid == null || suid.length() == 0) {
			return null;
		}
		String lastLogin = db.getString(suid + "_" + clientId, null);
		if (lastLogin == null) {
			return null;
		}
		ServerRecord record = new ServerRecord();
		record.lastLogin = lastLogin;
		return record;
	}
}
