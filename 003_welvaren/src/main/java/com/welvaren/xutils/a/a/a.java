package com.welvaren.xutils.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Bitmap cache: a memory LRU and a directory with one file per key (named by the key's MD5).
 * a/b init memory/disk, c clears both, d memory, e disk, f flushes, g closes; the String forms
 * clear one key (a both, b memory, c disk).
 */
public class a {

    private final File dir;
    private LruCache<String, Bitmap> memory;

    public a(Context context) {
        dir = new File(context.getCacheDir(), "xBitmapCache");
    }

    public synchronized void a() {
        if (memory == null) {
            memory = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    public synchronized void b() {
        dir.mkdirs();
    }

    public void c() {
        d();
        e();
    }

    public synchronized void d() {
        if (memory != null) {
            memory.evictAll();
        }
    }

    public synchronized void e() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Entries are written straight to their files, so nothing is buffered. */
    public void f() {
    }

    /** No file is held open between operations. */
    public void g() {
    }

    public void a(String key) {
        b(key);
        c(key);
    }

    public synchronized void b(String key) {
        if (memory != null) {
            memory.remove(key);
        }
    }

    public synchronized void c(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            new File(dir, String.format("%032x", new BigInteger(1, md5))).delete();
        } catch (Exception e) {
            com.welvaren.xutils.f.c.a(e.getMessage(), e);
        }
    }
}
