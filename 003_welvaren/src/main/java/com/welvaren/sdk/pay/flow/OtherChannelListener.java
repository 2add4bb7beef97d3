/*
 * Other-channel option of the chooser: passes the shared trade info to PayEntry.startPayment with
 * the chooser's context, then closes the chooser dialog.
 */
package com.welvaren.sdk.pay.flow;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.pay2.PayEntry;

final class OtherChannelListener implements View.OnClickListener {
    final Context context;

    OtherChannelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PayEntry.startPayment(context, PayChannelDialog.tradeInfo);
        PayChannelDialog.dialog.dismiss();
    }
}
