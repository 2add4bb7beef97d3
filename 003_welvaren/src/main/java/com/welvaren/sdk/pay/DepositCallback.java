/*
 * Handles a deposit response. It first dismisses the panel's loading dialog, then on mode 0 reads
 * code and content from the JSON body. Code "-1" is a failure and content is shown as the message.
 * Any other code counts as success: the success text is shown and the amount and bank fields are
 * cleared. The payFailed flag set here is read by PayClickHandler's back button to choose between
 * the pay form and the main page.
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
 * 充值返回
 *
 */
class DepositCallback implements SsjjBaseListener {

    final PayLayout panel ;
    final String tag;
    DepositCallback(PayLayout panel, String tag) {
        this.panel = panel;
        this.tag = tag;
    }

    @Override
    public void onCallback(int mode, String fail_cb, SsjjHaiWaiParams params) {

        // The dialog is dismissed before mode is checked, so it also closes on timeouts and
        // failures.
        if (panel.loadingDialog != null) {
            panel.loadingDialog.dismiss();// 关掉等待框
        }

        if (mode == 0) {
            String response = params.get("result");

            try {
                JSONObject content = new JSONObject(response);

                // isNull is true for a missing key as well as for a JSON null. A body lacking
                // either field therefore shows no result and leaves payFailed unchanged.
                if (null != content
                        && !content.isNull("code")
                        && !content.isNull("content")) {

                    String msg = content.getString("content");
                    String code = content.getString("code");

                    if ("-1".equals(code)) {
                        panel.payFailed = true; //-1 充值失败
                        panel.showPayResult(false, tag, msg);
                    } else {
                        panel.payFailed = false;// 充值成功
                        panel.showPayResult(true, tag, StringRes.get("儲值已成功"));
                        panel.amountField.editText.setText("");
                        panel.bankField.editText.setText("");
                    }
                }
            } catch (JSONException e) {
                SdkUtil.logInfo(e);
            }
        } else {
            Toast.makeText(panel.context, StringRes.get("网络超时"),Toast.LENGTH_SHORT).show();
        }
    }

}
