package com.welvaren.xutils.d;

import org.apache.http.Header;

/**
 * Answer of a request: the body (a String, or the File of a download) and the response headers.
 */
public class i {

    public final Object a;
    private final Header[] b;

    public i(Object body, Header[] headers) {
        this.a = body;
        this.b = headers;
    }

    public Header[] a() {
        return b;
    }
}
