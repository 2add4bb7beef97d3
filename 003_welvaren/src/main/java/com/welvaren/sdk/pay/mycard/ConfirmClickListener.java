/*
 * Click handler for the payment success dialog's button. It closes the pay UI through the handler
 * held by PlatMoneyCallback, which it reaches via PlatMoneyResultCallback.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PlatMoneyResultCallback parent;

    ConfirmClickListener(PlatMoneyResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.parent.handler.close();
    }
}
