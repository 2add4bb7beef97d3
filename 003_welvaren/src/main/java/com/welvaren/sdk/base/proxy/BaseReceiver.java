/*
 * Wraps the BroadcastReceiver it is built with and offers an empty onReceive hook for subclasses
 * to override.
 */
package com.welvaren.sdk.base.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseReceiver {

    private final static String TAG = BaseReceiver.class.getSimpleName();
    private BroadcastReceiver receiver = null;

    public BaseReceiver(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public void onReceive(Context context, Intent intent) {
    };
}
