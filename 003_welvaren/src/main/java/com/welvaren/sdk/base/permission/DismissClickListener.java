/*
 * Dialog button handler that only dismisses the dialog, with no other effect.
 */
package com.welvaren.sdk.base.permission;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
