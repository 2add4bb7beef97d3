/*
 * Builds one JSON record per event from the event name, a time in seconds, the stored extension
 * data and the event's own fields, then writes it with LogUtil. Later puts win on a shared key, so
 * an event field with an extension key's name replaces that value in that record only.
 */
package com.lanvelor.fnsdk.core.log2;

import com.lanvelor.fnsdk.core.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes FN log records; each carries the extension data the platform put in (did, rawlog2, ...).
 */
public class FNLog2Manager {
    private static FNLog2Manager sInstance;

    /**
     * Insertion-ordered; a key put again keeps its first position and takes the new value.
     */
    private final Map<String, String> mExtData = new LinkedHashMap<String, String>();

    public static synchronized FNLog2Manager getInstance() {
        if (sInstance == null) {
            sInstance = new FNLog2Manager();
        }
        return sInstance;
    }

    private FNLog2Manager() {
    }

    public synchronized void putExtData(String key, String value) {
        mExtData.put(key, value == null ? "" : value);
    }

    /**
     * No FN log server is configured, so the record goes to the log.
     */
    public synchronized void log(String event, Map<String, String> fields) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            // Whole seconds since the epoch, e.g. 1500 ms becomes 1.
            json.put("time", System.currentTimeMillis() / 1000);
            for (Map.Entry<String, String> entry : mExtData.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            if (fields != null) {
                for (Map.Entry<String, String> entry : fields.entrySet()) {
                    json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("log2 " + json);
    }
}
