/*
 * Negative button of the background-location dialog. It skips the request and runs the next step;
 * since this is the last task, that delivers the result.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.content.DialogInterface;

class BackgroundCancelListener implements DialogInterface.OnClickListener {

    final BackgroundPermissionTask task;

    BackgroundCancelListener(BackgroundPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.runNext();
    }
}
