/*
 * Logs a message and a throwable at error level under the tag xutils.
 */
package com.welvaren.xutils.f;

import android.util.Log;

public class c {

    public static void a(String msg, Throwable t) {
        Log.e("xutils", msg, t);
    }
}
