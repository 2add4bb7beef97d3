/*
 * Negative button of the reason dialog, which ends the chain. The dialog appears only while
 * rationalePermissions, a subset of deniedPermissions, is non-empty, so the callback gets
 * allSuccess false.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;

class ReasonRejectListener implements DialogInterface.OnClickListener {

    final RequestReasonTask task;
    final RequestParams2 params;

    ReasonRejectListener(RequestReasonTask task, RequestParams2 params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkUtil.logDebug("点击了拒绝");
        // finish() delivers the (denied) result itself
        task.finish();
    }
}
