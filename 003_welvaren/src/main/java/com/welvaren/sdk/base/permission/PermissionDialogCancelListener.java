/*
 * On dialog cancel, for READ_PHONE_STATE only, writes OPEN_SETTING as false into a private
 * preferences file named after that permission. commit writes synchronously before returning. It
 * then reports code 1, with an empty message and null params, to PermissionHelper.callback if one
 * is set.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    final String permissionName;
    final Context context;

    PermissionDialogCancelListener(String permissionName, Context context) {
        this.permissionName = permissionName;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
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
