package com.welvaren.sdk.util.common.permission.api;

import android.app.Activity;

import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.Set;

/**
 * Starts the system request for permissions in a host of the caller's choice; the host reports to
 * task when done.
 */
public interface PermissionLauncher {
    void launch(Activity activity, int requestCode, BaseTask task, Set permissions, RequestParams2 params);
}
