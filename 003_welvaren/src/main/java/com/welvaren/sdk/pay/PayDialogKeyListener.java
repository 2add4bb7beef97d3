package com.welvaren.sdk.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the pay dialog steps back inside the panel; on the panel's first page it closes the
 * dialog.
 */
class PayDialogKeyListener implements DialogInterface.OnKeyListener {
    final PayDialog owner;

    PayDialogKeyListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && !owner.payView.goBack()) {
            owner.dismiss();
            PurchaseResult.finish(false);
        }
        return true;
    }
}
