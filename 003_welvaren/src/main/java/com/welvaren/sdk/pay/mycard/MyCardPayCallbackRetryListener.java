/*
 * Retry action for a failed card-payment request: it calls sendCardPayment again with the same
 * order id, card number, password, channel, dialog and handler, without requesting a new order.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class MyCardPayCallbackRetryListener implements View.OnClickListener {
    final MyCardPayCallback callback;

    MyCardPayCallbackRetryListener(MyCardPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.payment.sendCardPayment(callback.context, callback.dialog, callback.handler,
                callback.orderId, callback.cardNumber, callback.cardPassword, callback.product);
    }
}
