/*
 * Wraps a BroadcastReceiver through BaseReceiver and only logs. The constructor logs the wrapped
 * receiver, and onReceive logs the SDK version with the intent's action, using an empty string
 * when the intent is null.
 */
package com.welvaren.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.SdkLog;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.proxy.BaseReceiver;

public class SdkHandleReceiver extends BaseReceiver {
    private final static String logTag = SdkHandleReceiver.class.getSimpleName();
    private static boolean logged = false;

    public SdkHandleReceiver(BroadcastReceiver receiver) {
        super(receiver);
        SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
                + "SdkHandleReceiver(" + receiver + ")");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!logged) {
            logged = true;
        }
        SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
                + "==================== SdkHandleReceiver.onReceive, "
                + (intent == null ? "" : intent.getAction()));
    }

}
