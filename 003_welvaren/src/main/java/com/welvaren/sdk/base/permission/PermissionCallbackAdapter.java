/*
 * Adapts a PermissionCallback result into a SsjjHaiWaiListener call: code 0 with the granted list
 * when every permission was granted, otherwise code 1 with both lists.
 */
package com.welvaren.sdk.base.permission;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.util.common.permission.api.PermissionCallback;

import java.util.List;

public final class PermissionCallbackAdapter implements PermissionCallback {

    final SsjjHaiWaiListener callback;

    public PermissionCallbackAdapter(SsjjHaiWaiListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isAllGranted, List grantedPermissions, List deniedPermissions) {
        // The lists go into params under "key_grant_permission" and, on the partial path,
        // "key_deny_permission"; with a null listener the result goes nowhere.
        if (isAllGranted) {
            //全部通过
            if (null != callback) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedPermissions);
                callback.onCallback(0, "", params);
            }
        } else {
            if (null != callback) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedPermissions);
                params.addObj("key_deny_permission", deniedPermissions);
                callback.onCallback(1, "", params);
            }
        }
    }
}
