/*
 * Handles the parsed result of the order-id request. On success it reads order_id and passes it,
 * together with the stored card details, to MyCardPayment.sendCardPayment, which is the second
 * step.
 */
package com.welvaren.sdk.pay.mycard;

import com.welvaren.sdk.LogDialogHelper;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

import org.json.JSONObject;

class MyCardOrderJsonCallback implements ResultCallback {
    final MyCardOrderCallback request;

    MyCardOrderJsonCallback(MyCardOrderCallback request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        onOrderResponse((JSONObject) result);
    }

    @Override
    public void onFailure(String msg) {
        // A server-side failure hides loading and shows the message only when it is non-null; no
        // retry listener is installed.
        request.dialogHandler.hideLoading();
        SdkUtil.logWarn("content=" + msg);
        if (msg != null) {
            SdkUtil.showToast(request.context, msg);
        }
    }

    @Override
    public void onException(Exception e) {
        // A parse exception leaves loading up, installs a retry that restarts from execute, shows
        // a network toast and reports with code 0004.
        request.dialogHandler.setRetryListener(new MyCardOrderRetryListener(this));
        SdkUtil.logInfo(e);
        SdkUtil.showToast(request.context, "Network connection failed, please try again later");

        LogDialogHelper.report(request.context, "0004", "MyCard解析出错", "e:" + e.toString(), true);
    }

    public void onOrderResponse(JSONObject root) {
        // A missing order_id becomes an empty string, which is still sent to the payment step.
        String orderId = SdkUtil.optString(root, "order_id", "");

        request.payment.sendCardPayment(request.context, request.dialog, request.dialogHandler,
                orderId, request.cardNumber, request.cardPassword, request.product);
    }
}
