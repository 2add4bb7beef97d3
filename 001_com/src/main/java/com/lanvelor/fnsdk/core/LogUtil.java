/*
 * Writes info and error lines under the tag fnsdk; a null message prints as "null".
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
