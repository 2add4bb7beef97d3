/*
 * Opens or creates a SQLite file in a caller-chosen directory and caches one open handle. The
 * subclass hooks create or upgrade the schema. getWritableDatabase creates the directory and opens
 * the file. When the file's stored version differs from the wanted one, it runs onCreate (for
 * version 0) or onUpgrade in a single transaction and records the new version.
 */
package com.welvaren.sdk.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * Like SQLiteOpenHelper, but the file is dirPath + name, which may lie outside the app's database
 * directory.
 */
public abstract class DbHelperBase {
	private final String dirPath;
	private final String name;
	private final CursorFactory factory;
	private final int version;
	private SQLiteDatabase database = null;

	public DbHelperBase(Context context, String dirPath, String name, CursorFactory factory, int version) {
		// A freshly created file reports version 0, so 0 is reserved to mean "not yet created".
		if (version < 1) {
			throw new IllegalArgumentException("Version must be >= 1, was " + version);
		}
		this.dirPath = dirPath;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// A cached handle is reused. One that is closed or read-only is replaced by reopening the
		// file.
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), factory);
		try {
			int oldVersion = db.getVersion();
			if (oldVersion != version) {
				db.beginTransaction();
				try {
					if (oldVersion == 0) {
						onCreate(db);
					} else {
						// This branch is also reached when the file's version is higher than the
						// wanted one, so onUpgrade can receive oldVersion greater than newVersion.
						onUpgrade(db, oldVersion, version);
					}
					// Set inside the transaction, so a hook that throws rolls back both its schema
					// changes and the version.
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (RuntimeException e) {
			// Closing here means a failed create or upgrade leaves no open handle. database keeps
			// its previous value.
			db.close();
			throw e;
		}
		database = db;
		return db;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
