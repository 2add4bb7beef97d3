/*
 * Keeps saved accounts in two places. One is the "dn" table, which holds one row per user with key
 * fields in columns and the full record as JSON in column te. The other is two current-user slots
 * kept as JSON strings in SharedPreferences. saveUser first deletes any row with the same suid or
 * case-insensitive user name, then inserts the user, in one transaction, so re-saving moves a user
 * rather than duplicating it. Reading rebuilds each user from the JSON and lets non-null columns
 * override it. Database and JSON failures are logged or give null; they are not thrown.
 */
package com.welvaren.sdk.base.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.sdk.base.database.DbManager;
import com.welvaren.sdk.base.database.DbRecord;
import com.welvaren.sdk.base.database.ItemBinding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The saved accounts. The account list is table dn of DbManager's database, one row per user, in
 * the order of their last login; the two current-user slots (SLOT_A guest, SLOT_B other accounts)
 * are SharedPreferences "user_cache".
 */
public class UserStore {
	/**
	 * Each slot name is also its key in the preferences file. Any other name is ignored by getSlot
	 * and putSlot.
	 */
	public static final String SLOT_A = "cache_user_tmp";
	public static final String SLOT_B = "cache_user";
	private static final String PREFS_NAME = "user_cache";

	private final Context context;
	/**
	 * In-memory copies of the slots. load overwrites both from preferences, and putSlot updates
	 * the copy and the file together.
	 */
	private ItemBinding slotA = null;
	private ItemBinding slotB = null;

	public UserStore(Context context) {
		this.context = context;
		// Prepares the database before any method here calls DbManager.getDatabase.
		DbManager.init(context);
		load();
	}

	/**
	 * Reads the two slots again from storage.
	 */
	public void load() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key or unparsable JSON leaves the slot null.
		slotA = fromJson(prefs.getString(SLOT_A, null));
		slotB = fromJson(prefs.getString(SLOT_B, null));
	}

	public ItemBinding getSlot(String slot) {
		return SLOT_A.equals(slot) ? slotA : SLOT_B.equals(slot) ? slotB : null;
	}

	/**
	 * A null user empties the slot.
	 */
	public void putSlot(ItemBinding user, String slot) {
		if (SLOT_A.equals(slot)) {
			slotA = user;
		} else if (SLOT_B.equals(slot)) {
			slotB = user;
		} else {
			// An unknown slot name changes nothing in memory or on disk.
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (user == null) {
			editor.remove(slot);
		} else {
			editor.putString(slot, toJson(user).toString());
		}
		// commit writes synchronously. Its success flag is ignored.
		editor.commit();
	}

	/**
	 * Saved users, the most recent login last.
	 */
	public ItemBinding[] getUserArray() {
		ArrayList users = readUsers();
		return (ItemBinding[]) users.toArray(new ItemBinding[users.size()]);
	}

	/**
	 * Saved users, the most recent login first.
	 */
	public ArrayList listUsers() {
		ArrayList users = readUsers();
		ArrayList result = new ArrayList();
		// Copies in reverse. For example, rows [a, b, c] come back as [c, b, a].
		for (int i = users.size() - 1; i >= 0; i--) {
			result.add(users.get(i));
		}
		return result;
	}

	/**
	 * Stamps the login time and moves the user to the end of the list, replacing any row with the
	 * same suid or user name.
	 */
	public void saveUser(ItemBinding user) {
		SQLiteDatabase db = DbManager.getDatabase();
		if (user == null || db == null) {
			return;
		}
		// Mutates the caller's object before the JSON is built, so the te column and the tt column
		// carry the same timestamp.
		user.lastLoginTime = String.valueOf(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		values.put("tu", user.username);
		values.put("td", user.suid);
		values.put("ta", user.autoStr);
		values.put("tg", user.accessToken);
		values.put("tm", user.userType);
		values.put("tt", user.lastLoginTime);
		values.put("te", toJson(user).toString());
		try {
			// Delete and insert share one transaction. If the insert throws, endTransaction
			// without setTransactionSuccessful rolls back the delete too, so the old row survives.
			db.beginTransaction();
			try {
				delete(db, user);
				db.insert("dn", null, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			Log.w("UserStore", e);
		}
	}

	public void deleteUser(ItemBinding user) {
		SQLiteDatabase db = DbManager.getDatabase();
		if (user == null || db == null) {
			return;
		}
		try {
			delete(db, user);
		} catch (Exception e) {
			Log.w("UserStore", e);
		}
	}

	public void removeUserByName(String name) {
		SQLiteDatabase db = DbManager.getDatabase();
		if (name == null || db == null) {
			return;
		}
		try {
			// COLLATE NOCASE makes "Bob" also remove "bob". SQLite's NOCASE folds only ASCII
			// letters.
			db.delete("dn", "tu=? COLLATE NOCASE", new String[]{name});
		} catch (Exception e) {
			Log.w("UserStore", e);
		}
	}

	public static ItemBinding findUserByName(ArrayList users, String name) {
		if (users == null || name == null) {
			return null;
		}
		for (Object item : users) {
			// Entries that are not ItemBinding are skipped. The first case-insensitive match wins.
			if (item instanceof ItemBinding && name.equalsIgnoreCase(((ItemBinding) item).username)) {
				return (ItemBinding) item;
			}
		}
		return null;
	}

	private static void delete(SQLiteDatabase db, ItemBinding user) {
		// Empty keys are skipped, so a user whose suid and name are both empty deletes no row.
		if (!TextUtils.isEmpty(user.suid)) {
			db.delete("dn", "td=?", new String[]{user.suid});
		}
		if (!TextUtils.isEmpty(user.username)) {
			db.delete("dn", "tu=? COLLATE NOCASE", new String[]{user.username});
		}
	}

	private ArrayList readUsers() {
		ArrayList users = new ArrayList();
		SQLiteDatabase db = DbManager.getDatabase();
		if (db == null) {
			return users;
		}
		try {
			for (Object item : DbManager.queryAllRecords(db)) {
				ItemBinding user = toUser((DbRecord) item);
				if (user != null) {
					users.add(user);
				}
			}
		} catch (Exception e) {
			Log.w("UserStore", e);
		}
		return users;
	}

	private static ItemBinding toUser(DbRecord record) {
		// Starts from the stored JSON, or an empty object if it is missing or bad. Then every
		// non-null column overrides the matching field.
		ItemBinding user = fromJson(record.te);
		if (user == null) {
			user = new ItemBinding();
		}
		if (record.tu != null) user.username = record.tu;
		if (record.td != null) user.suid = record.td;
		if (record.ta != null) user.autoStr = record.ta;
		if (record.tg != null) user.accessToken = record.tg;
		if (record.tm != null) user.userType = record.tm;
		if (record.tt != null) user.lastLoginTime = record.tt;
		// Rows with neither a user name nor a suid are dropped from the list.
		return TextUtils.isEmpty(user.username) && TextUtils.isEmpty(user.suid) ? null : user;
	}

	private static ItemBinding fromJson(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return ItemBinding.parse(new JSONObject(text));
		} catch (JSONException e) {
			return null;
		}
	}

	// Same keys as ItemBinding.parse reads.
	private static JSONObject toJson(ItemBinding user) {
		// Writes the fields one by one. A JSONException is logged and the partly filled object is
		// still returned.
		JSONObject json = new JSONObject();
		try {
			json.put("suid", user.suid);
			json.put("username", user.username);
			json.put("access_token", user.accessToken);
			json.put("autoStr", user.autoStr);
			json.put("timestamp", user.timestamp);
			json.put("signStr", user.signStr);
			json.put("suidSignStr", user.suidSignStr);
			json.put("targetServerId", user.targetServerId);
			json.put("userType", user.userType);
			json.put("isNewGameUser", user.newGameUser);
			json.put("isNewTempUser", user.newTempUser);
			json.put("lastLoginTime", user.lastLoginTime);
		} catch (JSONException e) {
			Log.w("UserStore", e);
		}
		return json;
	}
}
