package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.util.common.sp.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pay log the player can open from an alert ("更多") to copy or clear: one line per report,
 * newest last, kept in preferences.
 */
public class LogDialogHelper {
	private static final String FILE = "welvaren_pay_log";
	private static final String KEY = "log";
	// Oldest lines are dropped beyond this many characters.
	private static final int MAX_LENGTH = 20000;

	/**
	 * Logs "time code title: msg"; with save it is also added to the stored log.
	 */
	public static synchronized void report(Context context, String code, String title, String msg, boolean save) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		String line = time + " " + code + " " + title + ": " + msg;
		SdkLog.info("LogDialogHelper", line);
		if (save) {
			String log = getLog(context);
			log = log.length() == 0 ? line : log + "\n" + line;
			if (log.length() > MAX_LENGTH) {
				log = log.substring(log.length() - MAX_LENGTH);
				int cut = log.indexOf('\n');
				log = cut < 0 ? log : log.substring(cut + 1);
			}
			SpUtil.putString(context, FILE, KEY, log);
		}
	}

	public static synchronized String getLog(Context context) {
		return SpUtil.getString(context, FILE, KEY, "");
	}

	public static synchronized void clearLog(Context context) {
		SpUtil.putString(context, FILE, KEY, "");
	}
}
