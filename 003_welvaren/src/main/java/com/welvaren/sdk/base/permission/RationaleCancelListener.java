package com.welvaren.sdk.base.permission;

import android.content.DialogInterface;

/**
 * Cancelling the rationale dialog reports code 1, with an empty message and null params, to
 * PermissionHelper.callback when it is set.
 */
final class RationaleCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PermissionHelper.callback != null) {
            PermissionHelper.callback.onCallback(1, "", null);
        }

    }
}
