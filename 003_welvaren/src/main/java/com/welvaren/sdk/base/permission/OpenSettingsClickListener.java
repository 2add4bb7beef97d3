/*
 * Dialog button handler that opens this app's system settings page, marks the phone-state case in
 * preferences, and reports code 1 to the listener that PermissionHelper stored for the current
 * request.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String permission;

    OpenSettingsClickListener(Context context, String permission) {
        this.context = context;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(context);
        // Only READ_PHONE_STATE records OPEN_SETTING, in a preferences file named after that
        // permission.
        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            SharedPreferences preferences = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("OPEN_SETTING", true);
            editor.commit();
        }

        // Code 1 is the same value onRequestPermissionsResult sends on denial; nothing is sent
        // when no listener is stored.
        if (PermissionHelper.callback != null) {
            PermissionHelper.callback.onCallback(1, "", null);
        }
    }
}
