/*
 * Handles OK on the payment success message: it dismisses the centred dialog through the pay
 * callback's loading handler and then calls close() on that handler.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;

class MyCardConfirmListener implements View.OnClickListener {
    final MyCardPayJsonCallback callback;

    MyCardConfirmListener(MyCardPayJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // dialog
        callback.request.handler.dismiss(PayViewStyle.TYPE_CENTER);

        callback.request.handler.close();
    }
}
