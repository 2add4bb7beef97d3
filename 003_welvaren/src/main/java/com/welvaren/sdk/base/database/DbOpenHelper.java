/*
 * Opens the database at the path and name DbManager resolves, as version 3; creating it builds the
 * dn table, and any upgrade drops and rebuilds it, losing its rows.
 */
package com.welvaren.sdk.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

class DbOpenHelper extends DbHelperBase {
	private static final int DATABASE_VERSION = 3;
	
	public DbOpenHelper(Context context) {
		super(context, DbManager.resolveDbPath(context), DbManager.resolveDbName(context), null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DbManager.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DbManager.dropTables(db);
		onCreate(db);
	}
}
