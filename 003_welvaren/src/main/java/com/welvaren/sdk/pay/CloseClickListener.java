package com.welvaren.sdk.pay;

import android.view.View;

/**
 * The pay panel's close button closes the pay dialog.
 */
class CloseClickListener implements View.OnClickListener {
    final PayDialog owner;

    CloseClickListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        PurchaseResult.finish(false);
    }
}
