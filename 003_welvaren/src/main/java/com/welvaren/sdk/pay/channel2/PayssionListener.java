/*
 * Handles the reply to PayssionManager.requestPayment. A transport code of 0, plus an inner JSON
 * code of "0" with a non-empty result, opens that URL in a PageDialog and stores it in
 * PayssionManager.payUrl. Any other reply, a body that is not JSON, or a failed request shows a
 * toast through SdkUtil.showToast. Every branch closes the manager's progress dialog, and the
 * context comes from the caller, not from the manager.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.base.ui.PageDialog;
import com.welvaren.sdk.localconfig.LocalConfig;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayssionListener implements SsjjBaseListener {

    final PayssionManager manager;
    final Context context;
    final Dialog dialog;

    PayssionListener(PayssionManager manager, Context context, Dialog dialog) {
        this.manager = manager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onCallback(int code, String message, SsjjHaiWaiParams params) {
        if (code == 0) {
            String result = params.get("result");
            try {
                JSONObject obj = new JSONObject(result);
                // Example: a result of {"code":"0","result":""} fails the second test and ends in
                // the toast "code=0 result=".
                if ("0".equals(obj.getString("code")) && !"".equals(obj.getString("result"))) {
                    if (manager.progressDialog != null) {
                        manager.progressDialog.dismiss();
                    }
                    PayssionManager.payUrl = obj.getString("result");
                    new PageDialog(context, PayssionManager.payUrl, null).show("Payssion", "Payssion");
                    // The payment menu is dismissed only when LocalConfig reports third-party pay
                    // closed.
                    if (dialog != null && LocalConfig.getInstance().isThirdPayClosed()) {
                        dialog.dismiss();
                    }
                } else {
                    if (manager.progressDialog != null) {
                        manager.progressDialog.dismiss();
                    }
                    String log = "code=" + obj.getString("code") + " result=" + obj.getString("result");
                    SdkUtil.showToast(context, log);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                SdkUtil.showToast(context, "Network connection failed, please try again later");
                if (manager.progressDialog != null) {
                    manager.progressDialog.dismiss();
                }
            }
        } else {
            SdkUtil.showToast(context, message);
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
        }
    }
}
