package com.welvaren.xutils.d;

import com.welvaren.xutils.d.b.e;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache of response bodies, per request method (GET only by default), each entry kept
 * until its expiry time.
 */
public class a_2 {

    private static long defaultExpiry = 60000L;
    private final Map<e, Boolean> enabled = new EnumMap<e, Boolean>(e.class);
    private final Map<String, Object[]> entries = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > 100;
        }
    };

    public a_2() {
        enabled.put(e.GET, true);
    }

    /** Sets the expiry (ms) used by clients that set none of their own. */
    public static void a(long expiry) {
        defaultExpiry = expiry;
    }

    public static long a() {
        return defaultExpiry;
    }

    public synchronized void a(e method, boolean on) {
        enabled.put(method, on);
    }

    public synchronized boolean b(e method) {
        return Boolean.TRUE.equals(enabled.get(method));
    }

    public synchronized String c(String key) {
        Object[] entry = entries.get(key);
        if (entry != null && (Long) entry[1] > System.currentTimeMillis()) {
            return (String) entry[0];
        }
        entries.remove(key);
        return null;
    }

    public synchronized void a(String key, String body, long expiry) {
        if (body != null && expiry > 0) {
            entries.put(key, new Object[]{body, System.currentTimeMillis() + expiry});
        }
    }
}
