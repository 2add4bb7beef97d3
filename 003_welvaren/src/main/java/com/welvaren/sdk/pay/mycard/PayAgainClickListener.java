/*
 * Click handler for the button on the payment failure dialog. It dismisses the view that the
 * handler shows in TYPE_CENTER style, which is the style that dialog was shown with.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;

class PayAgainClickListener implements View.OnClickListener {
    final PlatMoneyResultCallback parent;

    PayAgainClickListener(PlatMoneyResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.parent.handler.dismiss(PayViewStyle.TYPE_CENTER);
    }
}
