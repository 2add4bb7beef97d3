/*
 * Retry action installed after the order response failed to parse. It restarts the whole flow
 * through MyCardPayment.execute, reaching the stored values through the JSON callback's request
 * field.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class MyCardOrderRetryListener implements View.OnClickListener {
    final MyCardOrderJsonCallback callback;

    MyCardOrderRetryListener(MyCardOrderJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.request.payment.execute(callback.request.context, callback.request.dialog,
                callback.request.dialogHandler, callback.request.cardNumber, callback.request.cardPassword,
                callback.request.tradeInfo, callback.request.product);
    }
}
