/*
 * Records the last guest-to-account bind in private SharedPreferences "user_bind". record stores
 * the user name and the current Unix time in seconds. It does nothing when the context is null or
 * the name is null or empty.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录游客账号绑定成正式账号的结果（保存在 SharedPreferences "user_bind"）。
 */
class PayConfig {

	private static final String PREFS_NAME = "user_bind";

	private final Context context;

	PayConfig(Context context) {
		this.context = context;
	}

	/**
	 * 绑定成功后记下账号名和时间（秒）。
	 */
	void record(String username) {
		if (context == null || username == null || username.length() == 0) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("last_bind_user", username);
		// Divides milliseconds by 1000 to get whole seconds. For example, 1700000000123 becomes
		// 1700000000.
		editor.putLong("last_bind_time", System.currentTimeMillis() / 1000L);
		// apply writes to disk in the background and reports no result, so a failed write is not
		// noticed here.
		editor.apply();
	}
}
