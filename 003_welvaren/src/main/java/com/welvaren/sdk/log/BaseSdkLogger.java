package com.welvaren.sdk.log;

import android.util.Log;

import com.welvaren.sdk.SdkLog;

public class BaseSdkLogger {
	private static final String TAG = "BaseSdk";

	public static void info(String msg) {
		SdkLog.info(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
