/*
 * Retry action for a failed order-id request: it calls MyCardPayment.execute again with the
 * context, dialog, handler, card number, password, trade info and channel held by the callback.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class MyCardOrderErrorRetryListener implements View.OnClickListener {
    final MyCardOrderCallback callback;

    MyCardOrderErrorRetryListener(MyCardOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.payment.execute(callback.context, callback.dialog, callback.dialogHandler,
                callback.cardNumber, callback.cardPassword, callback.tradeInfo, callback.product);
    }
}
