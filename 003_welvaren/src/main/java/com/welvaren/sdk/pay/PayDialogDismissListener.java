package com.welvaren.sdk.pay;

import android.content.DialogInterface;

/**
 * Passes the pay dialog's dismissal on to the listener set with PayDialog.setOnDismissListener.
 */
class PayDialogDismissListener implements DialogInterface.OnDismissListener {
    final PayDialog owner;

    PayDialogDismissListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.notifyDismiss();
    }
}
