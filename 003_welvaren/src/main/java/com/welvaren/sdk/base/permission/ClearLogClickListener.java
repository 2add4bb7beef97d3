/*
 * Dialog button handler that wipes the stored log through LogDialogHelper.clearLog for the context
 * given at construction, then dismisses the dialog that was clicked.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.LogDialogHelper;

final class ClearLogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ClearLogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogDialogHelper.clearLog(context);
        dialog.dismiss();
    }
}
