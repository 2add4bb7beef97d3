/*
 * Base for chain steps: holds the shared params and the next link, and either passes control
 * onward or ends the request by reporting to the callback.
 */
package com.welvaren.sdk.util.common.permission.core.task;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.PermissionRequest;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;

public abstract class BaseTask implements Task2 {

    private RequestParams2 params;
    public Task2 next;

    public BaseTask(RequestParams2 params) {
        this.params = params;
    }

    @Override
    public void execute(RequestParams2 params) {
        SdkUtil.logDebug("执行" + getName() + "任务");
    }

    /**
     * Runs the next task with the params given at construction. The last task has no next, so
     * runNext there delivers the result.
     */
    public void runNext() {
        if (next != null) {
            SdkUtil.logInfo("执行"+next.getName()+"任务");
            next.execute(params);
        } else {
            //结束
            deliverResult();
        }
    }

    public void finish() {
        deliverResult();
        // With params cleared, any later runNext or finish on this task delivers nothing.
        params = null;
        next = null;
    }

    private void deliverResult() {
        //无论结果如何，都要回调结果
        if (params != null && params.callback != null) {
            // allSuccess is true exactly when deniedPermissions is empty.
            if (params.deniedPermissions.size() == 0) {
                PermissionRequest.deliverResult(true, params);
            } else {
                PermissionRequest.deliverResult(false, params);
            }
        }
    }
}
