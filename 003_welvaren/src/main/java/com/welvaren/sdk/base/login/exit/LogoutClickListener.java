/*
 * Logout-button handler: dismisses the dialog, notifies the listener passed to show, then logs
 * "exit".
 */
package com.welvaren.sdk.base.login.exit;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ExitDialog.dialog.dismiss();
        ExitDialog.logoutListener.onLogout();
        ExitDialog.sendExitLog("exit");
    }
}
