/*
 * Dialog button handler that opens the app's settings page and sets the static waitingForSettings
 * flag so GrantController.onResume rechecks permissions on return; if the page cannot open, the
 * flow ends at once.
 */
package com.welvaren.sdk.util.common.permission.core.activity;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final GrantController controller;

    PositiveClickListener(GrantController conn) {
        this.controller = conn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GrantController.waitingForSettings = controller.openAppSettings(controller.activity);
        if (!GrantController.waitingForSettings) {
            controller.finishGrant();
        }
    }
}
