/*
 * Dialog button handler that reads the current log from LogDialogHelper and opens it in
 * DialogUtil.showLogDialog, which offers copy and clear buttons.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.LogDialogHelper;

final class ShowLogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ShowLogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String log = LogDialogHelper.getLog(context);
        DialogUtil.showLogDialog(context, log);
    }
}
