/*
 * Handles OK on the payment failure message: it only dismisses the centred dialog, whereas the
 * success path's listener also calls close() on the handler.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;

class MyCardCloseListener implements View.OnClickListener {
    final MyCardPayJsonCallback callback;

    MyCardCloseListener(MyCardPayJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // dialog
        callback.request.handler.dismiss(PayViewStyle.TYPE_CENTER);
    }
}
