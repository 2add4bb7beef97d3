/*
 * Each call opens the named preferences file from the context and reads or writes a single typed
 * key; the class keeps no instance or cached handle between calls.
 */
package com.welvaren.sdk.util.common.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences reader/writer: (context, file, key, value). PrefsReader, PrefsWriter and
 * com.welvaren.net.util.SpUtil are the same class under other names. A null context reads the
 * default and writes nothing.
 */
public class SpUtil {

    /**
     * MODE_PRIVATE limits the file to this app; a null return is how every getter and putter below
     * detects the missing context.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defVal) {
        SharedPreferences sp = prefs(context, file);
        // A key stored under another type makes SharedPreferences throw ClassCastException here
        // instead of returning the default.
        return sp == null ? defVal : sp.getString(key, defVal);
    }

    public static void putString(Context context, String file, String key, String val) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // an immediate read sees the new value but a failed disk write is never reported.
            sp.edit().putString(key, val).apply();
        }
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defVal) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defVal : sp.getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String file, String key, boolean val) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putBoolean(key, val).apply();
        }
    }

    public static long getLong(Context context, String file, String key, long defVal) {
        SharedPreferences sp = prefs(context, file);
        return sp == null ? defVal : sp.getLong(key, defVal);
    }

    public static void putLong(Context context, String file, String key, long val) {
        SharedPreferences sp = prefs(context, file);
        if (sp != null) {
            sp.edit().putLong(key, val).apply();
        }
    }
}
