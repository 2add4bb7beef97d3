/*
 * Writes the full stack trace of a throwable to the SDK log as a single info message.
 */
package com.welvaren.sdk;

import android.util.Log;

public class ErrorReporter {
	public static void report(Throwable t) {
		SdkLog.info("ErrorReporter", Log.getStackTraceString(t));
	}
}
