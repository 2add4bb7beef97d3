package com.welvaren.sdk.pay.flow;

import com.welvaren.sdk.pay.PurchaseResult;
import android.view.View;

final class ChannelCancelListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Depends on PayChannelDialog.dialog, which show builds before anything can be clicked.
        PayChannelDialog.dialog.dismiss();
        PurchaseResult.finish(false);
    }
}
