/*
 * Cancel action of the channel chooser: closes the shared chooser dialog, then reports the
 * purchase as failed.
 */
package com.welvaren.sdk.pay.flow;

import android.view.View;

import com.welvaren.sdk.pay.PurchaseResult;

final class ChannelCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PayChannelDialog.dialog.dismiss();
        PurchaseResult.finish(false);
    }
}
