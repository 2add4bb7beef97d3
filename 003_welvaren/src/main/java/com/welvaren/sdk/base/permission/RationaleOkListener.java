package com.welvaren.sdk.base.permission;

import android.content.DialogInterface;

/**
 * Pressing OK on the rationale dialog also reports code 1 to PermissionHelper.callback, the same
 * as cancelling it.
 */
final class RationaleOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PermissionHelper.callback != null) {
            PermissionHelper.callback.onCallback(1, "", null);
        }

    }
}
