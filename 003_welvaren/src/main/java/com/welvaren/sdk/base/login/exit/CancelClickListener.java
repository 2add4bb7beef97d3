/*
 * Close-button handler: dismisses the shared exit dialog, then logs a "cancel" exit event.
 */
package com.welvaren.sdk.base.login.exit;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ExitDialog.dialog.dismiss();
        ExitDialog.sendExitLog("cancel");
    }

}
