package com.welvaren.sdk.pay.flow;

import com.welvaren.sdk.pay.PurchaseResult;
import android.view.View;

class FlowCloseListener implements View.OnClickListener {

    final PayFlow flow;

    FlowCloseListener(PayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        // Closes the whole host. For PayActivityFlow this also finishes the activity.
        flow.host.close();
        PurchaseResult.finish(false);
    }
}
