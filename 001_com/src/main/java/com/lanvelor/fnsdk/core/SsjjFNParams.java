/*
 * Two separate string-keyed maps: string values, which alone go into toJson, and arbitrary
 * objects, reachable only through putObj, getObj and mapObj.
 */
package com.lanvelor.fnsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters passed between the game and the FN SDK: string values plus object values.
 */
public class SsjjFNParams {
    private final Map<String, String> mMap = new HashMap<String, String>();
    private final Map<String, Object> mObjMap = new HashMap<String, Object>();

    public SsjjFNParams() {
    }

    public void put(String key, String value) {
        mMap.put(key, value);
    }

    /**
     * Same as put: a second value for a key replaces the first.
     */
    public void add(String key, String value) {
        put(key, value);
    }

    public String get(String key) {
        return mMap.get(key);
    }

    /**
     * Trims and parses; a missing key or non-integer text gives defValue, e.g. " 42 " gives 42 and
     * "4.5" gives defValue.
     */
    public int get(String key, int defValue) {
        try {
            return Integer.parseInt(mMap.get(key).trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public void putObj(String key, Object value) {
        mObjMap.put(key, value);
    }

    public Object getObj(String key) {
        return mObjMap.get(key);
    }

    /**
     * Returns the live map, so changes made through it show in these params.
     */
    public Map<String, String> map() {
        return mMap;
    }

    public Map<String, Object> mapObj() {
        return mObjMap;
    }

    /**
     * Null values become empty strings in the JSON.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
