/*
 * Handles a rate query response. On mode 0 and code "0" it parses content and stores the field
 * named by key in panel.rate. The rate is shown in platMoneyRateText when type is "PLAT_MONEY",
 * and in rateText otherwise. Other codes and non-zero modes are reported with a Toast.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换比例返回
 *
 */
class RateCallback implements SsjjBaseListener {

    final PayLayout panel ;
    final String key;
    final String type;

    RateCallback(PayLayout panel, String key, String type) {
        this.panel = panel;
        this.key = key;
        this.type = type;
    }

    @Override
    public void onCallback(int mode, String fail_cb, SsjjHaiWaiParams params) {
        if (mode == 0) {
            String response = params.get("result");
            try {
                String content = "";
                String result = "";
                JSONObject resultObject = new JSONObject(response);
                if ("0".equals(resultObject.getString("code"))
                        && !"".equals(resultObject.getString("content"))) {

                    content = resultObject.getString("content");

                    JSONObject contentObject = new JSONObject(content);

                    panel.rate = contentObject.getString(key);

                    // type only picks which view is updated; the rate itself is read from key in
                    // both cases.
                    if ("PLAT_MONEY".equals(type)) {
                        panel.platMoneyRateText.setText(panel.rate);
                    } else {
                        // With an empty DefaultPayManager.rateLabel the rate is shown bare.
                        // Otherwise the label is localized and appended, so a rate of "0.5" shows
                        // as " 0.5  (label)".
                        if ("".equals(DefaultPayManager.rateLabel)) {
                            // If rateText is null it is skipped, while platMoneyRateText above is
                            // used without a check.
                            if (panel.rateText != null) {
                                panel.rateText.setText(panel.rate);
                            }
                        } else {
                            if (panel.rateText != null) {
                                panel.rateText.setText(" " + panel.rate + "  ("
                                        + StringRes.get(DefaultPayManager.rateLabel)
                                        + ")");
                            }
                        }
                    }
                } else {
                    // The error Toast reads a "result" field. If the body lacks it, getString
                    // throws and the JSONException is logged instead of shown.
                    result = "code=" + resultObject.getString("code")
                            + " result=" + resultObject.getString("result");
                    Toast.makeText(panel.context, result, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                SdkUtil.logInfo(e);
            }

        } else {
            // On a non-zero mode, fail_cb itself is used as the Toast text.
            Toast.makeText(panel.context, fail_cb, Toast.LENGTH_SHORT).show();
        }
    }

}
