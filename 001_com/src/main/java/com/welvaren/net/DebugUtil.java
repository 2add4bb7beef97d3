/*
 * Sends developer log lines with their tag straight to the SDK's log.
 */
package com.welvaren.net;

import com.welvaren.sdk.SdkLog;

public class DebugUtil {

    public static void dev(String tag, String msg) {
        SdkLog.log(tag, msg);
    }
}
