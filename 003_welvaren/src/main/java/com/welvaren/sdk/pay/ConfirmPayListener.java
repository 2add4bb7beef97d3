package com.welvaren.sdk.pay;

import android.content.DialogInterface;

/**
 * Confirming the amount of a channel form raises the option that pays it.
 */
class ConfirmPayListener implements DialogInterface.OnClickListener {
    final PayLayout owner;
    final int optionId;

    ConfirmPayListener(PayLayout owner, int optionId) {
        this.owner = owner;
        this.optionId = optionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.raiseOption(optionId);
    }
}
