/*
 * Retry action installed when the card-payment response could not be parsed. It resends the
 * payment for the stored order id through sendCardPayment instead of restarting from the order
 * request.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class MyCardPayErrorRetryListener implements View.OnClickListener {
    final MyCardPayJsonCallback callback;

    MyCardPayErrorRetryListener(MyCardPayJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.request.payment.sendCardPayment(callback.request.context, callback.request.dialog,
                callback.request.handler, callback.request.orderId, callback.request.cardNumber,
                callback.request.cardPassword, callback.request.product);
    }
}
