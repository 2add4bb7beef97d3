package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * OK-button twin of PermissionDialogCancelListener. It writes the same OPEN_SETTING value for
 * READ_PHONE_STATE and reports the same code 1 to PermissionHelper.callback, so that callback
 * cannot tell OK from cancel.
 */
final class PermissionDialogOkListener implements DialogInterface.OnClickListener {
    final String permissionName;
    final Context context;

    PermissionDialogOkListener(String permissionName, Context context) {
        this.permissionName = permissionName;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (permissionName.equals("android.permission.READ_PHONE_STATE")) {
            SharedPreferences.Editor prefs = context.getSharedPreferences("android.permission.READ_PHONE_STATE", 0).edit();
            prefs.putBoolean("OPEN_SETTING", false);
            prefs.commit();
        }

        if (PermissionHelper.callback != null) {
            PermissionHelper.callback.onCallback(1, "", null);
        }

    }
}
