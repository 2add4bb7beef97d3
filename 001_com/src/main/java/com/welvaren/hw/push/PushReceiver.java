/*
 * Hands every broadcast to a PluginUtil built for this receiver as TYPE_RECEIVER, invoking its
 * onReceive with the same Context and Intent.
 */
package com.welvaren.hw.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.PluginUtil;

public class PushReceiver extends BroadcastReceiver {
    private PluginUtil mPluginUtil = null;

    public PushReceiver() {
        super();
        DebugUtil.dev("sdk", "PushReceiver()");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh PluginUtil is created on each broadcast and replaces the one held from the
        // previous call.
        mPluginUtil = PluginUtil.create(context, this, PluginUtil.TYPE_RECEIVER);
        mPluginUtil.invoke("onReceive", new Class[] { Context.class, Intent.class }, context, intent);
    }
}
