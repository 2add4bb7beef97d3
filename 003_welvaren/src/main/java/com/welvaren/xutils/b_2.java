package com.welvaren.xutils;

import android.content.Context;

import com.lanvelor.common.bgp.RequestParams;
import com.lanvelor.common.bgp.ResponseParams;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.BgpManager;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.c;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.http.HttpResult;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP client over HttpURLConnection. Asynchronous sends run on a worker thread and call back on
 * the main thread; sendSync blocks.
 */
public class b_2 {

    /** Response cache shared by all clients. */
    public static final com.welvaren.xutils.d.a_2 a = new com.welvaren.xutils.d.a_2();

    private final int connectTimeout;
    private final int readTimeout;
    private long expiry = -1;

    public b_2() {
        this(15000);
    }

    public b_2(int timeout) {
        this(timeout, timeout);
    }

    /** Timeouts in ms; 0 waits without limit. */
    public b_2(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /** Cache expiry (ms) of this client's answers, when caching is on for their method. */
    public void a(long expiry) {
        this.expiry = expiry;
    }

    public c b(e method, String url, g params, d callback) {
        return start(new c(this, method, url, params, null, expiry < 0 ? com.welvaren.xutils.d.a_2.a() : expiry, callback), callback);
    }

    public void a(e method, String url, g params, d callback) {
        b(method, url, params, callback);
    }

    public c request(e method, String url, g params, d callback) {
        return b(method, url, params, callback);
    }

    public c post(e method, String url, g params, d callback) {
        return b(method, url, params, callback);
    }

    /**
     * GETs url into the file target. autoResume continues a partly downloaded file; autoRename is
     * not applied, as callers read the file at target. The callback gets the File as body.
     */
    public c download(String url, String target, boolean autoResume, boolean autoRename, d callback) {
        File file = new File(target);
        g params = new g();
        if (autoResume && file.length() > 0) {
            params.b("Range", "bytes=" + file.length() + "-");
        }
        return start(new c(this, e.GET, url, params, file, 0, callback), callback);
    }

    /**
     * Sends the request and waits for the answer. A status of 300 or more, or an IOException (its
     * cause), throws b.
     */
    public HttpResult sendSync(e method, String url, g params) throws b {
        if (params == null) {
            params = new g();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params.buildUrl(url)).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.name());
            params.writeTo(conn, method == e.POST);
            HttpResult result = new HttpResult(conn);
            int code = result.getResponse().getStatusLine().getStatusCode();
            if (code >= 300) {
                result.close();
                throw new b(code, ("HTTP " + code + " " + result.getResponse().getStatusLine().getReasonPhrase()).trim());
            }
            return result;
        } catch (IOException ex) {
            if (conn != null) {
                conn.disconnect();
            }
            throw new b(ex);
        }
    }

    /**
     * The SDK's send: the listener gets onCallback(0, "", params) with params.get("result") = the
     * body, or onCallback(1, message, empty params) on failure, on the main thread.
     */
    public void a(Context context, e method, String url, g params, final SsjjBaseListener listener) {
        d callback = new d() {
            @Override
            public void onSuccess(i response) {
                SsjjHaiWaiParams result = new SsjjHaiWaiParams();
                result.add("result", (String) response.a);
                result.addObj("resultHeader", response.a());
                if (listener != null) {
                    listener.onCallback(0, "", result);
                }
            }

            @Override
            public void onFailure(b error, String msg) {
                if (listener != null) {
                    listener.onCallback(1, msg, new SsjjHaiWaiParams());
                }
            }
        };
        if (bgpReady()) {
            // Through the routing library: it retries a main-host request on the backup hosts.
            final RequestParams req = new RequestParams();
            req.putObj("requestMethod", method);
            req.putObj("xutilsParams", params == null ? new g() : params);
            start(new c(this, method, url, params, null, 0, callback) {
                @Override
                protected Object c(Object[] unused) {
                    try {
                        ResponseParams res = BgpManager.bgp.request(url, req);
                        if (res.getState() == ResponseParams.ReqState.STATE_FINISH) {
                            return new i(res.get("result"), (Header[]) res.getObj("resultHeader"));
                        }
                        Object ex = res.getObj("exception");
                        return ex instanceof b ? ex : new b(ex instanceof Throwable ? (Throwable) ex : new Exception(String.valueOf(res.getState())));
                    } catch (RuntimeException ex) {
                        return new b(ex);
                    }
                }
            }, callback);
            return;
        }
        b(method, url, params, callback);
    }

    /** The routing library is present, on for this region and set up (BgpManager.initBgp). */
    private static boolean bgpReady() {
        try {
            return BgpManager.isBgpAvailable() && BgpManager.bgp.isInit();
        } catch (Throwable t) {
            return false;
        }
    }

    public void send(Context context, e method, String url, g params, SsjjBaseListener listener) {
        a(context, method, url, params, listener);
    }

    public void request(Context context, e method, String url, g params, SsjjBaseListener listener) {
        a(context, method, url, params, listener);
    }

    public void requestWithContext(Context context, e method, String url, g params, SsjjBaseListener listener) {
        a(context, method, url, params, listener);
    }

    private static c start(c handler, d callback) {
        if (callback != null) {
            callback.onStart(handler);
        }
        handler.execute();
        return handler;
    }
}
