package com.welvaren.sdk;

import android.util.Log;

/**
 * The SDK's log sink; the other logger names (StepLogger, log.BaseSdkLogger, net.DebugUtil,
 * net.util.LogUtil2, ErrorReporter) write through it.
 */
public class SdkLog {
	public static void info(String tag, String msg) {
		Log.i(tag == null ? "SdkLog" : tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		info(tag, msg);
	}
}
