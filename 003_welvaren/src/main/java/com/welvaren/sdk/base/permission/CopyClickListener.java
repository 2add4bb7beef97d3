/*
 * Dialog button handler that puts the log text fixed at construction onto the system clipboard,
 * shows a short toast, and closes the dialog.
 */
package com.welvaren.sdk.base.permission;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.StringRes;

final class CopyClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final String log;

    CopyClickListener(Context context, String log) {
        this.context = context;
        this.log = log;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed on both paths; a failed clipboard lookup or copy only skips the
        // toast, and no error is shown.
        try {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(log);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, StringRes.get("已經複製到剪貼板"), 0).show();
            dialog.dismiss();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
