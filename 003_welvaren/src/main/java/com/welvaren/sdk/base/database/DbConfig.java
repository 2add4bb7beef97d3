package com.welvaren.sdk.base.database;

import android.content.Context;

/**
 * Where the database file lives. An empty path or name means not yet chosen.
 */
public interface DbConfig {
	String getDbPath(Context context);

	void setDbPath(Context context, String path);

	String getDbName(Context context);

	void setDbName(Context context, String name);
}
