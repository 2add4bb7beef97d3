/*
 * Reads typed values from org.json objects and arrays without throwing, and falls back to a
 * default or to null. The typed getters share hasValidKey, so the caller's default is used only
 * when the object is null, the key is empty, or the key is absent.
 */
package com.welvaren.sdk.util.common;

import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json帮助类
 */
public class JsonHelper {

    public static String optString(JSONObject json, String key, String defVal) {
        boolean b1 = hasValidKey(json, key);
        return b1 ? json.optString(key.trim()): defVal;
    }

    public static int optInt(JSONObject json, String key, int defVal) {
        boolean b1 = hasValidKey(json, key);
        // A present key whose value cannot be coerced to a number yields org.json's own fallback
        // 0, not defVal. optLong works the same way.
        return b1 ? json.optInt(key.trim()) : defVal;
    }

    public static long optLong(JSONObject json, String key, long defVal) {
        boolean b1 = hasValidKey(json, key);
        return b1 ? json.optLong(key.trim()) : defVal;
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        JSONObject object = null;
        try {
            // An index out of range or an element that is not an object throws JSONException,
            // which is logged, and null is returned.
            object = array.getJSONObject(index);
        } catch (JSONException e) {
            SdkUtil.logInfo(e);
        }
        return object;
    }

    public static JSONArray optJsonArray(JSONObject json, String key, JSONArray defVal) {
        boolean b = hasValidKey(json, key);
        return b ? json.optJSONArray(key.trim()) : defVal;
    }

    private static boolean hasValidKey(JSONObject json, String key) {
        return json != null && !StringUtil.isEmpty(key) && json.has(key);
    }

    public static JSONObject optJsonObject(JSONObject obj, String name) {
        JSONObject result = null;
        if (obj != null && !SdkUtil.isEmpty(name) && obj.has(name)) {
            try {
                // A present value that is not a JSON object throws here; the exception is
                // swallowed and null is returned.
                result = obj.getJSONObject(name);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    public static Object optObject(JSONObject json, String key, Object defValue) {
        Object result = defValue;
        if (json != null && !SdkUtil.isEmpty(key) && json.has(key)) {
            try {
                // A JSON null is returned as JSONObject.NULL, not replaced by defValue, because
                // the key is present.
                result = json.get(key);
            } catch (JSONException e) {
            }
        } else {
            // a missing key yields the default value
            result = defValue;
        }
        return result;
    }
}
