/*
 * Retry handler: each click reruns the owning processor's execute with the arguments
 * PlatMoneyCallback kept. That shows loading again and sends a fresh request.
 */
package com.welvaren.sdk.pay.mycard;

import android.view.View;

class RetryPayClickListener implements View.OnClickListener {
    final PlatMoneyCallback parent;

    RetryPayClickListener(PlatMoneyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.execute(parent.context, parent.dialog, parent.handler, parent.tradeInfo, parent.amount, parent.callback);
    }
}
