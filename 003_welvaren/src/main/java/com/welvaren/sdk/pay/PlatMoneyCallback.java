/*
 * Reads the plat money balance from a mode 0 response with code "0" and writes the plat_money
 * field of its content into the static PayLayout.platMoneyText.
 */
package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;

import org.json.JSONObject;

final class PlatMoneyCallback implements SsjjBaseListener {

    @Override
    public void onCallback(int mode, String fail_cb, SsjjHaiWaiParams params) {
        if (mode == 0) {
            String response = params.get("result");
            String orderJson = "";
            try {
                JSONObject resultObject = new JSONObject(response);
                if ("0".equals(resultObject.getString("code"))
                        && !"".equals(resultObject.getString("content"))) {

                    orderJson = resultObject.getString("content");

                    JSONObject contentObject = new JSONObject(orderJson);
                    String platMoney = contentObject
                            .getString("plat_money");

                    // The empty catch swallows any parse failure, a missing field or a null
                    // platMoneyText, and the text keeps its old value.
                    PayLayout.platMoneyText.setText(platMoney);
                }
            } catch (Exception e) {
            }

        }
    }
}
