package com.welvaren.xutils.d;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Headers, query-string parameters and body parameters of one request, plus an optional stream
 * part that turns a POST into multipart/form-data.
 */
public class g {

    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> query = new ArrayList<NameValuePair>();
    private final List<NameValuePair> body = new ArrayList<NameValuePair>();
    private String streamName;
    private InputStream stream;

    /** Adds a header. */
    public void a(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /** Sets a header, replacing those of the same name. */
    public void b(String name, String value) {
        remove(headers, name);
        a(name, value);
    }

    /** Adds a query-string parameter. */
    public void c(String name, String value) {
        query.add(new BasicNameValuePair(name, value));
    }

    /** Adds a body parameter. */
    public void d(String name, String value) {
        body.add(new BasicNameValuePair(name, value));
    }

    /** Sets a body parameter, replacing those of the same name. */
    public void e(String name, String value) {
        remove(body, name);
        d(name, value);
    }

    public void put(String name, String value) {
        d(name, value);
    }

    public void putValue(String name, String value) {
        d(name, value);
    }

    public void addBodyParameter(String name, String value) {
        d(name, value);
    }

    public void setBodyParameter(String name, String value) {
        e(name, value);
    }

    /**
     * The stream is sent as the file part named name, read to its end when the request is
     * written (length is only the caller's size hint).
     */
    public void putStream(String name, InputStream in, long length) {
        streamName = name;
        stream = in;
    }

    /** The live list, so a caller may change it. */
    public List<NameValuePair> getBodyParams() {
        return body;
    }

    public String buildUrl(String url) throws IOException {
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + format(query);
    }

    /**
     * Puts the headers on conn and, for a POST, writes the body: url-encoded form, or multipart
     * when a stream part is present. Headers with a null value are left out.
     */
    public void writeTo(HttpURLConnection conn, boolean post) throws IOException {
        for (NameValuePair h : headers) {
            if (h.getValue() != null) {
                conn.addRequestProperty(h.getName(), h.getValue());
            }
        }
        if (!post) {
            return;
        }
        conn.setDoOutput(true);
        if (stream == null) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(format(body).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return;
        }
        String boundary = "----xutils" + Long.toHexString(System.nanoTime());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            StringBuilder head = new StringBuilder();
            for (NameValuePair p : body) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(p.getName()).append("\"\r\n\r\n").append(p.getValue() == null ? "" : p.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(streamName)
                    .append("\"; filename=\"").append(streamName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static String format(List<NameValuePair> list) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : list) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void remove(List<NameValuePair> list, String name) {
        for (Iterator<NameValuePair> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name)) {
                it.remove();
            }
        }
    }
}
