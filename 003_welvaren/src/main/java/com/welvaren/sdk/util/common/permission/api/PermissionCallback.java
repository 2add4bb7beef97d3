package com.welvaren.sdk.util.common.permission.api;

import java.util.List;

/**
 * Result of one permission request: allGranted when nothing is left denied.
 */
public interface PermissionCallback {
    void onResult(boolean allGranted, List grantedPermissions, List deniedPermissions);
}
