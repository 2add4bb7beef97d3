package com.welvaren.sdk.base.permission;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.util.common.permission.api.PermissionCallback;

import java.util.List;

/**
 * Adapts a permission result to SsjjHaiWaiListener. All granted gives code 0 with the granted list
 * under key_grant_permission; otherwise it gives code 1 with the granted list and the denied list
 * under key_deny_permission. A null listener gets nothing.
 */
final class PermissionResultListener implements PermissionCallback {
    final SsjjHaiWaiListener listener;

    PermissionResultListener(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean allGranted, List grantPermissions, List denyPermissions) {
        if (allGranted) {
            if (this.listener != null) {
                SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                p.addObj("key_grant_permission", grantPermissions);
                this.listener.onCallback(0, "", p);
            }
        } else if (this.listener != null) {
            SsjjHaiWaiParams p = new SsjjHaiWaiParams();
            p.addObj("key_grant_permission", grantPermissions);
            p.addObj("key_deny_permission", denyPermissions);
            this.listener.onCallback(1, "", p);
        }
    }
}
