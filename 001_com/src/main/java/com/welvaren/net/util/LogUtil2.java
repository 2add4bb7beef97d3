/*
 * Forwards each message to SdkLog.log with "welvaren" as its first argument.
 */
package com.welvaren.net.util;

import com.welvaren.sdk.SdkLog;

public class LogUtil2 {

    public static void log(String msg) {
        SdkLog.log("welvaren", msg);
    }
}
