/*
 * Turns a plist XML stream into a flat JSON object string, keeps string values in a private
 * SharedPreferences file, and compares dotted version strings. parse runs XmlParser with a
 * PlistHandler, then walks the handler's root dictionary. save and load work on the file named by
 * tableName, through whatever context they are handed.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.text.PlistHandler;
import com.welvaren.sdk.text.XmlParser;
import com.welvaren.sdk.plist.model.PlistDict;
import com.welvaren.sdk.plist.model.PlistNode;
import com.welvaren.sdk.plist.model.PlistType;
import com.welvaren.sdk.plist.model.PlistValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱信息管理类
 */
public class MailboxManager {

    private Context context;
    private String versionKey = "mail_info_version";
    /**
     * Name of the preferences file shared by save and load.
     */
    private String tableName = "mailbox_infos";

    public MailboxManager(Context context) {
        this.context = context;
    }

    /**
     * Each top-level key becomes one JSON entry with a string value; for example, a root dict {a:
     * "x", b: {c: "y"}} yields {"a":"x","b":"y"}. A null stream, a missing root node or a null
     * root dictionary all give "{}".
     */
    public String parse(InputStream inputStream) {
        JSONObject jObj = new JSONObject();
        String value = "";
        XmlParser xmlParser = new XmlParser();
        xmlParser.setHandler(new PlistHandler());
        if (inputStream != null) {
            try {
                // Parse failures are only printed; the handler's root node is still read
                // afterwards, so whatever was built before the failure is used.
                xmlParser.parse(inputStream);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            PlistHandler plistHandler = (PlistHandler) xmlParser.getHandler();
            PlistNode rootNode = plistHandler.getRootNode();
            if (rootNode != null) {
                PlistDict dictNode = (PlistDict) rootNode.getValue();
                if (dictNode != null) {
                    Map<String, PlistValue> nodeMap = dictNode.getMap();
                    Set<String> appKeys = nodeMap.keySet();
                    for (String key : appKeys) {
                        // For a nested dictionary only one string survives: the loop overwrites
                        // value, leaving the entry that its key set yields last.
                        if (PlistType.DICT.equals(nodeMap.get(key).getType())) {
                            PlistDict _dictNode = (PlistDict) nodeMap.get(key);
                            if (_dictNode != null) {
                                Set<String> _keySet = _dictNode.getMap().keySet();
                                for (String _key : _keySet) {
                                    value = _dictNode.get(_key).getString();
                                }
                            }
                        } else {
                            value = dictNode.get(key).getString();
                        }
                        try {
                            jObj.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return jObj.toString();
    }

    /**
     * 保存邮箱信息
     */
    public void save(Context context, String key, String value) {
        // Writes through the context argument rather than the field, and commit blocks until the
        // value is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences(tableName, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String load(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(tableName, android.content.Context.MODE_PRIVATE);
        // An absent key reads as an empty string.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Compares dot-separated parts from left to right and returns the first non-zero difference,
     * so the sign, not the size, carries the order; null sorts below any string.
     */
    public int compareVersion(String left, String right) {
        if (left == null && right == null)
            return 0;
        else if (left != null && right == null)
            return 1;
        else if (left == null)
            return -1;
        String[] a1 = left.split("\\.");
        String[] a2 = right.split("\\.");
        int l = a1.length < a2.length ? a1.length : a2.length;
        int result = 0;
        for (int i = 0; i < l; i++) {
            try {
                // Numeric parts compare as numbers, e.g. "1.2.10" against "1.2.9" gives 10 - 9 =
                // 1; if either part is not an integer, String.compareTo decides, so "1.a" against
                // "1.b" gives -1.
                result = Integer.valueOf(a1[i]) - Integer.valueOf(a2[i]);
            } catch (NumberFormatException e) {
                result = a1[i].compareTo(a2[i]);
            }
            if (result != 0)
                return result;
        }

        // When all shared parts match, the longer string is greater: "1.2" against "1.2.0" returns
        // -1.
        if (a1.length != a2.length && result == 0) {
            if (a1.length < a2.length) {
                return -1;
            }
            return 1;
        }

        return result;
    }
}
