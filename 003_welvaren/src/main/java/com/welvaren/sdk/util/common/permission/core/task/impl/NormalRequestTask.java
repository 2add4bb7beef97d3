/*
 * Issues the main runtime-permission request for rationalePermissions with request code 1001,
 * through params.launcher when set or GrantController otherwise.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.app.Activity;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.activity.GrantController;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

public class NormalRequestTask extends BaseTask {

    public NormalRequestTask(RequestParams2 params) {
        super(params);
    }

    @Override
    public void execute(RequestParams2 params) {
        super.execute(params);
        if (params != null) {
            Activity activity = params.activity;
            if (activity == null) {
                SdkUtil.logError("请求权限参数非参,activity为空，任务名："+getName());
                finish();
                return;
            }
            // The set is passed as is, even when empty, which happens when only a deferred
            // background permission remains. Nothing here calls runNext, so the later background
            // step runs only if the receiver of this task continues the chain.
            if (params.launcher != null) {
                params.launcher.launch(activity, 1001, this, params.rationalePermissions, params);
            } else {
                GrantController.start(activity, null, 1001, this, params.rationalePermissions, params);
            }
        } else {
            SdkUtil.logWarn("传入参数错误");
            finish();
        }
    }

    @Override
    public String getName() {
        return "NormalRequestTask";
    }
}
