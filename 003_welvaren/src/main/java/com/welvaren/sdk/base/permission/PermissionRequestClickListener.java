package com.welvaren.sdk.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * On click, requests the single stored permission with request code 8. The context must be an
 * Activity for the cast to succeed, and the grant result arrives in that Activity's
 * onRequestPermissionsResult under code 8.
 */
final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String permissionName;

    PermissionRequestClickListener(Context context, String permissionName) {
        this.context = context;
        this.permissionName = permissionName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) this.context, new String[]{this.permissionName}, 8);
    }
}
