package com.welvaren.xutils.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Answer of a synchronous request: status and headers as an Apache HttpResponse, the body read
 * from the connection on demand.
 */
public class HttpResult {

    private final HttpURLConnection conn;
    private final HttpResponse response;
    private String result;

    public HttpResult(HttpURLConnection conn) throws IOException {
        this.conn = conn;
        String reason = conn.getResponseMessage();
        response = new BasicHttpResponse(HttpVersion.HTTP_1_1, conn.getResponseCode(), reason == null ? "" : reason);
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            // The null key is the status line.
            if (h.getKey() != null) {
                for (String v : h.getValue()) {
                    response.addHeader(canonical(h.getKey()), v);
                }
            }
        }
    }

    /** Header names as "Set-Cookie", whatever case the server or connection used. */
    private static String canonical(String name) {
        StringBuilder sb = new StringBuilder(name.toLowerCase());
        for (int k = 0; k < sb.length(); k++) {
            if (k == 0 || sb.charAt(k - 1) == '-') {
                sb.setCharAt(k, Character.toUpperCase(sb.charAt(k)));
            }
        }
        return sb.toString();
    }

    public HttpResponse getResponse() {
        return response;
    }

    public InputStream getInputStream() throws IOException {
        return conn.getInputStream();
    }

    /** The body as text, in the charset the Content-Type names (UTF-8 if none). */
    public String getResultString() throws IOException {
        if (result == null) {
            String charset = "UTF-8";
            String type = conn.getContentType();
            int k = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            if (k >= 0) {
                charset = type.substring(k + 8).split(";")[0].replace("\"", "").trim();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = getInputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            result = out.toString(charset);
        }
        return result;
    }

    public void close() {
        conn.disconnect();
    }
}
