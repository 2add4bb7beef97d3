/*
 * Manages one SQLite database that holds table "dn", which has eight text columns. init creates
 * the DbOpenHelper once. The helper's constructor calls resolveDbPath and resolveDbName, which
 * return values stored in DbConfig or else compute them, store them and return them. getDatabase
 * opens the database for writing, or returns null. queryAllRecords and deleteRecord take that
 * possibly-null handle and do nothing when it is null. cursorToRecord maps the cursor's current
 * row into a DbRecord.
 */
package com.welvaren.sdk.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.base.permission.StorageUtils;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.app.AppUtil;

import java.io.File;
import java.util.ArrayList;

public class DbManager {
	/**
	 * Shared by all callers; stays null until init runs.
	 */
	private static DbOpenHelper dbHelper = null;
	/**
	 * Remembers the resolved path and name, so they are computed only once.
	 */
	private static DbConfig dbConfig = new DefaultDbConfig();
	/**
	 * Caches getDeviceKey's result for the process, not the database file name.
	 */
	private static String dbName = null;
	
	/**
	 * Only the first call's context is used; later calls keep the existing helper.
	 */
	public static void init(Context context){
		if (dbHelper == null) {
			dbHelper = new DbOpenHelper(context);
		}
	}

	/**
	 * 计算数据库存放的路径
	 */
	static String resolveDbPath(Context context) {
		// A stored path is returned as is, and the directory steps below are skipped.
		String path = dbConfig.getDbPath(context);
		if (TextUtils.isEmpty(path)) {
			StringBuilder sb = new StringBuilder();
			// With runtime permissions, the external path needs both the write permission and
			// mounted storage. Without the permission, the app's internal files directory is used.
			if (AppUtil.isRuntimePermissionRequired(context)) {
				if (SdkUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
					if (SdkUtil.isExternalStorageMounted()) {
						sb.append(StorageUtils.getStoragePath(context));
					} else {
						sb.append("/data/data/").append(context.getPackageName());
						sb.append("/");
					}
				} else {
					sb.append(context.getFilesDir().getAbsolutePath());
				}
			} else {
				if (SdkUtil.isExternalStorageMounted()) {
					// Without runtime permissions, external storage is used whenever it is
					// mounted.
					sb.append(StorageUtils.getStoragePathWithDir(context, ""));
				} else {
					sb.append("/data/data/").append(context.getPackageName());
					sb.append("/");
				}
			}
			// Every base gets the same welvaren/bin suffix. The directory is created here so the
			// database file can be opened inside it.
			sb.append("/welvaren/bin/");
			// The suffix starts with "/", so a base ending in "/" gives a double slash, e.g.
			// "/data/data/pkg/" becomes "/data/data/pkg//welvaren/bin/".
			path = sb.toString();
			File dirPath = new File(path);
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			// Stored so later calls, including the next process start, take the early path above.
			dbConfig.setDbPath(context, path);
			String tmp = "AccountDataHelper getDBPath" + path;
			SdkUtil.logInfo(tmp);
		}
		return path;
	}

	/**
	 * 计算数据库的名称
	 */
	static String resolveDbName(Context context) {
		String dbname = dbConfig.getDbName(context);
		if (TextUtils.isEmpty(dbname)) {
		    String dbds = getDeviceKey(context);
			StringBuilder sb = new StringBuilder();
			// The name is derived from the device key, so the same device, screen and model
			// produce the same file name.
			String tmp = MetaDataReader.digest(dbds + "8c");
			sb.append("");
			sb.append(tmp);
			tmp = sb.toString();
			// Keeps only the last 25 characters; e.g. a 32-character digest keeps characters 8 to
			// 31, and a shorter one is kept whole.
			int cutPosition = 25;
			if(tmp.length() > cutPosition) {
				tmp = tmp.substring(tmp.length() - cutPosition);
			}
			sb = new StringBuilder();
			// e.g. 25 digest characters followed by ".0" form the file name.
			sb.append(tmp).append(".0");
			dbname = sb.toString();
			dbConfig.setDbName(context, dbname);
			String tmp2 = "AccountDataHelper getDBName:" + dbname;
			SdkUtil.logInfo(tmp2);
		}
		return dbname;
	}

	/**
	 * 创建表
	 */
	static void createTables(SQLiteDatabase db) {
		// There is no primary key; rows are addressed by SQLite's implicit rowid, which
		// deleteRecord uses.
		String dbTable = "CREATE TABLE IF NOT EXISTS dn" +
				"("
				+ "tt text,"
				+ "td text,"
				+ "te text,"
				+ "tg text,"
				+ "tm text,"
				+ "ta text,"
				+ "tp text,"
				+ "tu text)";
		db.execSQL(dbTable);
	}
	
	/**
	 * 删除表
	 */
	static void dropTables(SQLiteDatabase db) {
		// Used by the helper's upgrade, which discards every stored row.
		String dropTable = "DROP TABLE IF EXISTS dn";
		db.execSQL(dropTable);
	}

	public static SQLiteDatabase getDatabase() {
		// Returns null both when init was never called and when opening fails, so callers must
		// check for null.
		if(dbHelper == null) {
			Log.i("sdk", "#ERROR 25842: not call init for db!");
			return null;
		}
		try {
			return dbHelper.getWritableDatabase();
		}catch(Exception e) {
		    Log.i("sdk", "#ERROR 25843: openOrCreatDatabaseFail!");
		}
		return null;
	}
	
	public static DbRecord cursorToRecord(Cursor cursor) {
		// Reads the row the cursor is already on, so callers must position it first.
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		}
		DbRecord dr = null;
		try {
			dr = new DbRecord();
			// A missing column makes the read throw; this is caught and the whole record becomes
			// null.
			dr.tt = cursor.getString(cursor.getColumnIndex("tt"));
			dr.td = cursor.getString(cursor.getColumnIndex("td"));
			dr.te = cursor.getString(cursor.getColumnIndex("te"));
			dr.tg = cursor.getString(cursor.getColumnIndex("tg"));
			dr.tm = cursor.getString(cursor.getColumnIndex("tm"));
			dr.ta = cursor.getString(cursor.getColumnIndex("ta"));
			dr.tp = cursor.getString(cursor.getColumnIndex("tp"));
			dr.tu = cursor.getString(cursor.getColumnIndex("tu"));
		} catch (Exception e) {
			e.printStackTrace();
			dr = null;
		}
		return dr;
	}
	
	public static ArrayList queryAllRecords(SQLiteDatabase db) {
		ArrayList result = new ArrayList();
		DbRecord dr = null;
		if (db != null) {
			Cursor cursor = db.rawQuery("select rowid, * from dn", null);
			if (cursor != null) {
				// Rows that fail to map are skipped, not added as nulls.
				while (cursor.moveToNext()) {
					dr = cursorToRecord(cursor);
					if (dr != null) {
						result.add(dr);
					}
				}
				cursor.close();
			}
		}
		// An empty list, not null, when db is null or nothing matches.
		return result;
	}
	
	public static void deleteRecord(SQLiteDatabase db, String rowid) {
		if (db != null) {
			// The rowid is bound as an argument, not pasted into the SQL.
			db.delete("dn", "rowid=?", new String[]{rowid});
		}
	}
	
	public static String getDeviceKey(Context context){
        // Computed once; later calls return the cached value even if the inputs change.
        if(dbName == null){
            // deviceId is filled in by DeviceInfo's GAID thread, so the key depends on whether
            // that fetch has finished before the first call.
            DeviceInfo info = DeviceInfo.getInstance(context);
            StringBuilder sb = new StringBuilder();
            String screenSize = null;
            int screenWidth = info.screenWidth;
		    int screenHeight = info.screenHeight;
		    // The larger side comes first, so orientation does not change the key: 1080x2340 and
		    // 2340x1080 both give "2340*1080".
		    if(screenWidth > screenHeight) {
			    screenSize = screenWidth + "*" + screenHeight;
		    } else {
			    screenSize = screenHeight + "*" + screenWidth;
		    }
            sb.append(info.deviceId).append(screenSize);
            sb.append(android.os.Build.MODEL);
            String tmp = sb.toString();
            sb = new StringBuilder();
            sb.append("");
            sb.append(MetaDataReader.digest(tmp));
    		dbName = sb.toString();
    		if(dbName.length() < 3) {//摘要过短时使用固定的占位值
				dbName = "   ";
    		}
        }
		return dbName;
	}
}
