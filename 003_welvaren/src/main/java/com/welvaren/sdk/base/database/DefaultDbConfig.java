/*
 * Keeps the database directory and file name as two strings in a private preferences file. Unset
 * values read back as "".
 */
package com.welvaren.sdk.base.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen path and name in SharedPreferences, so later runs open the same file.
 */
public class DefaultDbConfig implements DbConfig {
	private static final String PREFS_NAME = "welvaren_db";
	private static final String KEY_PATH = "db_path";
	private static final String KEY_NAME = "db_name";

	public String getDbPath(Context context) {
		return prefs(context).getString(KEY_PATH, "");
	}

	public void setDbPath(Context context, String path) {
		// commit writes synchronously on the calling thread. A null path removes the entry, after
		// which getDbPath returns "".
		prefs(context).edit().putString(KEY_PATH, path).commit();
	}

	public String getDbName(Context context) {
		return prefs(context).getString(KEY_NAME, "");
	}

	public void setDbName(Context context, String name) {
		prefs(context).edit().putString(KEY_NAME, name).commit();
	}

	private static SharedPreferences prefs(Context context) {
		// context must be non-null. It is used as given.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
