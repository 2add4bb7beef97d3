/*
 * Google Play option of the channel chooser: starts a purchase for a product built from the
 * chooser's shared trade info, then closes the chooser.
 */
package com.welvaren.sdk.pay.flow;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.pay.google.GooglePayManager;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;

final class GooglePayClickListener implements View.OnClickListener {
    /**
     * Context the chooser was built for; it is passed to the purchase call.
     */
    final Context context;

    GooglePayClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        GooglePayManager.getInstance().purchase(context, GoogleProduct.fromTradeInfo(PayChannelDialog.tradeInfo));
        PayChannelDialog.dialog.dismiss();
    }
}
