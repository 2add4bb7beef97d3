/*
 * Dialog button handler that ends the grant flow by calling the held GrantController's
 * finishGrant, whichever dialog or button triggered it.
 */
package com.welvaren.sdk.util.common.permission.core.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GrantController controller;

    CancelClickListener(GrantController conn) {
        this.controller = conn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.finishGrant();
    }
}
