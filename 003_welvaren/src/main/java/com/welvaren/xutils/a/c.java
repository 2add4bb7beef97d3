package com.welvaren.xutils.a;

import android.content.Context;

import com.welvaren.xutils.a.a.a;

/**
 * Bitmap cache settings: owns the cache and runs its operations (opcodes of e) in the background.
 */
public class c {

    b m;
    private final Context n;
    private a o;

    public c(Context context) {
        Context app = context.getApplicationContext();
        n = app != null ? app : context;
    }

    synchronized a b() {
        if (o == null) {
            o = new a(n);
        }
        return o;
    }

    /** params[0] is the opcode, params[1] the key for 7 to 9. */
    public void a(Object... params) {
        new e(this).execute(params);
    }
}
