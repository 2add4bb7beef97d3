/*
 * Starts a runtime-permission request and runs it through a linked chain of tasks. request()
 * creates and stores the RequestParams2 builder, which the caller configures before calling
 * execute() on this object (reachable through getRequest()). execute() then chains the check, the
 * reason step, any extra tasks, the normal request and the background-location step in that order.
 * deliverResult is the shared exit the tasks use to hand the outcome to the callback.
 */
package com.welvaren.sdk.util.common.permission.core;

import android.app.Activity;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;
import com.welvaren.sdk.util.common.permission.core.task.impl.BackgroundPermissionTask;
import com.welvaren.sdk.util.common.permission.core.task.impl.CheckPermissionTask;
import com.welvaren.sdk.util.common.permission.core.task.impl.NormalRequestTask;
import com.welvaren.sdk.util.common.permission.core.task.impl.RequestReasonTask;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    private RequestParams2 params;

    /**
     * Replaces any earlier params, so execute() works on the most recent request() call.
     */
    public RequestParams2 request(Activity activity, String ... permissions) {
        this.params = new RequestParams2(this).setPermissions(permissions).setActivity(activity);
        return params;
    }

    public static void deliverResult(boolean allSuccess, RequestParams2 params) {
        if (params != null && params.callback != null) {
            // Each set is copied into a new list, so the callback receives snapshots that later
            // changes to the shared sets do not affect.
            params.callback.onResult(allSuccess, new ArrayList<>(params.grantedPermissions), new ArrayList<>(params.deniedPermissions));
        }
    }

    public void execute() {
        if (params != null) {
            CheckPermissionTask checkPermissionTask = new CheckPermissionTask(params);
            RequestReasonTask requestReasonTask = new RequestReasonTask(params);
            NormalRequestTask normalRequestTask = new NormalRequestTask(params);
            BackgroundPermissionTask bpt = new BackgroundPermissionTask(params);

            TaskChain chain = new TaskChain();
            chain.addTask(checkPermissionTask);
            chain.addTask(requestReasonTask);
            // Extra tasks run after the reason step and before the normal request, in list order.
            if (params.extraTasks != null && !params.extraTasks.isEmpty()) {
                for (BaseTask t : (List<BaseTask>) params.extraTasks) {
                    chain.addTask(t);
                }
            }
            chain.addTask(normalRequestTask);
            chain.addTask(bpt);
            chain.execute(params);
        }else {
            SdkUtil.logDebug("权限申请参数非法...");
        }
    }
}
