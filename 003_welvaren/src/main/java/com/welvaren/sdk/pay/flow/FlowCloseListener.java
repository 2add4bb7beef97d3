/*
 * Exit button of the flow's confirm prompt: closes the whole host, then reports the purchase as
 * failed.
 */
package com.welvaren.sdk.pay.flow;

import android.view.View;

import com.welvaren.sdk.pay.PurchaseResult;

class FlowCloseListener implements View.OnClickListener {

    final PayFlow flow;

    FlowCloseListener(PayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        flow.host.close();
        PurchaseResult.finish(false);
    }
}
