/*
 * Positive button of the reason dialog. Agreeing runs the next task, which is the first extra task
 * or else the normal permission request.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.welvaren.sdk.util.SdkUtil;

class ReasonAgreeListener implements DialogInterface.OnClickListener {

    final RequestReasonTask task;

    ReasonAgreeListener(RequestReasonTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkUtil.logDebug("点击了同意");
        //同意继续下一步任务
        task.runNext();
    }
}
