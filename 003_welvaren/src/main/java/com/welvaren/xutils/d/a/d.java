package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.c;
import com.welvaren.xutils.d.i;

/**
 * Callback of an asynchronous request, called on the main thread.
 */
public abstract class d {

    public abstract void onSuccess(i response);

    public void onFailure(b error, String msg) {
        com.welvaren.xutils.f.c.a(msg, error);
    }

    /** Called on the sending thread when a request using this callback starts. */
    public void onStart(c handler) {
    }
}
