/*
 * Runs one request off the main thread: the worker step checks the shared response cache, sends
 * through the client, and turns the answer into an i holding text or a written file, or into a b
 * on failure. The main-thread step hands that result to the callback. Cancelling sets a flag and
 * closes the live connection, so a pending read fails and its result is dropped.
 */
package com.welvaren.xutils.d;

import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.http.HttpResult;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One asynchronous request: sent on a worker thread, its callback called on the main thread. A
 * target file makes it a download (appended to on a 206 answer).
 */
public class c extends com.welvaren.xutils.e.c {

    private final b_2 client;
    private final e method;
    private final String url;
    private final g params;
    private final File target;
    private final long expiry;
    private final d callback;
    /**
     * Written by a() on whichever thread cancels and read on the worker and main threads, hence
     * volatile.
     */
    private volatile boolean cancelled;
    /**
     * Set once the connection is open so that a() can close it from another thread; while it is
     * still null, a cancel only sets the flag.
     */
    private volatile HttpResult current;

    public c(b_2 client, e method, String url, g params, File target, long expiry, d callback) {
        this.client = client;
        this.method = method;
        this.url = url;
        // A null params becomes an empty one, so building the cache key below needs no null check.
        this.params = params == null ? new g() : params;
        this.target = target;
        this.expiry = expiry;
        this.callback = callback;
    }

    /** Cancels the request; its callback is then not called. */
    public void a() {
        cancelled = true;
        HttpResult r = current;
        if (r != null) {
            r.close();
        }
    }

    @Override
    protected Object c(Object[] unused) {
        HttpResult result = null;
        try {
            String key = target == null && b_2.a.b(method) ? method + " " + params.buildUrl(url) + " " + params.getBodyParams() : null;
            String cached = key == null ? null : b_2.a.c(key);
            if (cached != null) {
                // A cache hit carries no headers.
                return new i(cached, new Header[0]);
            }
            result = client.sendSync(method, url, params);
            current = result;
            // A cancel during sending yields null; the finally still closes the connection.
            if (cancelled) {
                return null;
            }
            Header[] headers = result.getResponse().getAllHeaders();
            if (target == null) {
                String body = result.getResultString();
                if (key != null) {
                    b_2.a.a(key, body, expiry);
                }
                return new i(body, headers);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            InputStream in = result.getInputStream();
            // A 206 Partial Content answer appends to the existing file; any other status
            // overwrites it.
            OutputStream out = new FileOutputStream(target, result.getResponse().getStatusLine().getStatusCode() == 206);
            try {
                byte[] buf = new byte[8192];
                // The loop ends when read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return new i(target, headers);
        } catch (b ex) {
            // 416: a resumed download whose file is already complete.
            if (ex.getErrorCode() == 416 && target != null && target.length() > 0) {
                return new i(target, new Header[0]);
            }
            return ex;
        } catch (Exception ex) {
            // Any other failure, such as an IOException from a connection closed by a(), is
            // wrapped with error code 0.
            return new b(ex);
        } finally {
            if (result != null) {
                // Closes the connection on every path once it is open; after a cache hit result is
                // still null.
                result.close();
            }
        }
    }

    @Override
    protected void a(Object result) {
        // A cancelled request delivers nothing, even when its result was already posted before the
        // cancel.
        if (cancelled || callback == null) {
            return;
        }
        // The worker returns null only when cancelled, which the check above filters, so what
        // reaches here is either a b or an i.
        if (result instanceof b) {
            callback.onFailure((b) result, ((b) result).getMessage());
        } else {
            callback.onSuccess((i) result);
        }
    }
}
