/*
 * Positive button of the background-location dialog. It starts the actual request for
 * deferredPermissions with request code 1002, using the configured launcher or else
 * GrantController, and hands over the background task.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.activity.GrantController;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

class BackgroundRequestListener implements DialogInterface.OnClickListener {

    final BackgroundPermissionTask outerTask;
    final RequestParams2 params;
    final Activity activity;
    final BaseTask task;

    BackgroundRequestListener(BackgroundPermissionTask outerTask, RequestParams2 params, Activity activity, BaseTask task) {
        this.outerTask = outerTask;
        this.params = params;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //发起权限请求
        if (params.launcher != null) {
            // Nothing here calls runNext or finish, so the request stays open until whoever
            // receives task continues or ends the chain.
            params.launcher.launch(activity, 1002, task, params.deferredPermissions, params);
        } else {
            GrantController.start(activity, null, 1002, task, params.deferredPermissions, params);
        }
    }
}
