/*
 * Sends a payssion order request to the pay center and passes the reply to a PayssionListener.
 * getInstance creates the instance on first use, checking again under the class lock.
 * requestPayment takes the context and all order values on each call, shows a non-cancelable
 * progress dialog that the listener later closes, and posts the request.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

public class PayssionManager {
    private static PayssionManager instance = null;
    /**
     * Static, so it holds the URL from the most recent successful reply across all calls.
     */
    static String payUrl;
    ProgressDialog progressDialog;

    public static PayssionManager getInstance() {
        if (instance == null) {
            synchronized (PayssionManager.class) {
                if (instance == null) {
                    instance = new PayssionManager();
                }
            }
        }

        return instance;
    }

    public void requestPayment(Context context, String pmId, String amount, String currencyCode, String callbackInfo, Dialog dialog) {
        progressDialog = ProgressDialog.show(context, StringRes.getString("請稍後"), StringRes.getString("發送訂單中..."), true, false);
        String url = SdkConfig.baseUrl + "pay/center/pay";
        RequestParams2 params = new RequestParams2();
        params.put("pay_type_key", "payssion");
        LoginManager.gameInfo.fillRequestParams(params);
        params.put("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.put("pm_id", pmId);
        params.put("get_money", amount);
        // currency_code is optional: when it is null, the key is left out of the request entirely.
        if (currencyCode != null) {
            params.put("currency_code", currencyCode);
        }
        params.put("callback_info", callbackInfo);
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.requestWithContext(context, e.POST, url, params, new PayssionListener(this, context, dialog));
    }
}
