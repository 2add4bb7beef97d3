/*
 * Handles an order response. It dismisses the loading dialog and syncs cookies from the response
 * headers under tag. On code "0" it reads order_id from the content object, shows the pay form and
 * binds the submit button to an OrderPayClickListener carrying that order id. Other codes are
 * shown raw in a Toast, and parse errors and non-zero modes show the load-failure text.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.permission.NetworkUtil;
import com.welvaren.sdk.util.SdkUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单返回
 *
 */
class OrderCallback implements SsjjBaseListener {

    final PayLayout panel ;
    final String tag;

    OrderCallback(PayLayout panel, String tag) {
        this.panel = panel;
        this.tag = tag;
    }

    @Override
    public void onCallback(int mode, String fail_cb, SsjjHaiWaiParams params) {
        if (panel.loadingDialog != null) {
            panel.loadingDialog.dismiss();// 关掉等待框
        }
        if (mode == 0) {
            String response = params.get("result");
            // Cookies are synced before the body is parsed, so they are kept even when the order
            // itself fails.
            Header[] headers = (Header[]) params.getObj("resultHeader");
            NetworkUtil.syncCookies(tag, headers);
            try {
                JSONObject resultObject = new JSONObject(response);
                if ("0".equals(resultObject.getString("code"))
                        && !"".equals(resultObject.getString("content"))) {

                    // content must be a JSON object here. A string value, or a missing order_id,
                    // throws, and the generic catch turns it into the load-failure Toast.
                    JSONObject content = (JSONObject) resultObject
                            .get("content");
                    String order_id = content.getString("order_id");// 返回的订单号
                    panel.showPayForm();
                    // Each successful order replaces the submit button's listener, so a later
                    // submit uses the newest order id.
                    panel.submitButton.setOnClickListener(new OrderPayClickListener(OrderCallback.this, order_id));
                } else {
                    String result = "code=" + resultObject.getString("code")+ " content="+resultObject.getString("content");
                    Toast.makeText(panel.context, result, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                SdkUtil.logInfo(e);
                Toast.makeText(panel.context, StringRes.get("加載订单失敗"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(panel.context, StringRes.get("加載订单失敗"), Toast.LENGTH_SHORT).show();
        }
    }
}
