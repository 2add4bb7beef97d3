/*
 * Receives a network response. When mode is 0 and the JSON body has code "0" and a non-empty
 * content, it parses content as a JSON object. The field named by key is stored in the static
 * PayLayout.currencyCode.
 */
package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyCodeCallback implements SsjjBaseListener {

    final String key;
    CurrencyCodeCallback(String key) {
        this.key = key;
    }

    @Override
    public void onCallback(int mode, String fail_cb, SsjjHaiWaiParams params) {
        if (mode == 0) {
            String response = params.get("result");
            try {
                String content = "";
                JSONObject resultObject = new JSONObject(response);
                if ("0".equals(resultObject.getString("code"))
                        && !"".equals(resultObject.getString("content"))) {

                    content = resultObject.getString("content");
                    JSONObject contentObject = new JSONObject(content);
                    // If the key is missing or content does not parse, a JSONException is thrown
                    // and printed, and currencyCode keeps its old value. Non-zero modes are
                    // ignored.
                    PayLayout.currencyCode = contentObject.getString(key);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
