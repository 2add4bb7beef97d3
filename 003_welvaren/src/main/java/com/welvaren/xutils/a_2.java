package com.welvaren.xutils;

import android.content.Context;

import com.welvaren.xutils.a.c;

/**
 * Bitmap loader; creating it opens the memory and disk caches in the background.
 */
public class a_2 {

    private final c a;

    public a_2(Context context) {
        a = new c(context);
        a.a(0);
        a.a(1);
    }
}
