package com.welvaren.sdk.base.permission;

import android.app.Activity;

import com.welvaren.sdk.base.proxy.PermissionActivity;
import com.welvaren.sdk.util.common.permission.api.PermissionLauncher;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.Set;

/**
 * A PermissionLauncher that hands every argument unchanged to
 * PermissionActivity.requestPermission, exactly as PermissionActivityLauncher does.
 */
final class PermissionProxyLauncher implements PermissionLauncher {
    @Override
    public void launch(Activity activity, int requestCode, BaseTask task, Set permissions, RequestParams2 taskContext) {
        PermissionActivity.requestPermission(activity, requestCode, task, permissions, taskContext);
    }
}
