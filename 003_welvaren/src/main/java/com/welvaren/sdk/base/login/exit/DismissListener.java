/*
 * Dismiss listener for the exit dialog; it takes no action on dismiss.
 */
package com.welvaren.sdk.base.login.exit;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
