/*
 * First chain step, which sorts the requested permissions by their current grant state and decides
 * whether the chain goes on. It finishes at once when runtime permissions are not required, when
 * no permissions were set, or when every one is already granted. Otherwise it records the missing
 * ones, defers background location on API 30 or higher, and calls runNext.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.app.Activity;
import android.os.Build;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.permission.PermissionUtils;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

public class CheckPermissionTask extends BaseTask {

    public CheckPermissionTask(RequestParams2 params) {
        super(params);
    }

    @Override
    public void execute(RequestParams2 params) {
        super.execute(params);
        //参数是否合法
        if (params == null || params.activity == null) {
            SdkUtil.logError("传入activity为空：" + getName());
            finish();
            return;
        }
        Activity activity = params.activity;
        boolean runtimeRequired = PermissionUtils.isRuntimePermissionRequired(activity);
        if (runtimeRequired) {
            checkPermissions(activity, params);
        } else {
            //不需要申请权限
            finish();
        }
    }

    private void checkPermissions(Activity activity, RequestParams2 params) {
        if (params.permissions.size() > 0) {
            for (Object p : params.permissions) {
                String permission = (String) p;
                // Empty names land in neither set, but they still count in permissions.size() in
                // the comparison below.
                if (!StringUtil.isEmpty(permission)) {
                    boolean granted = PermissionUtils.hasPermission(activity, permission);
                    if (granted) {
                        //权限已授权
                        params.grantedPermissions.add(permission);
                    } else {
                        // Each missing permission goes into both sets: denied decides the final
                        // outcome, and rationale is what the normal request asks for.
                        params.deniedPermissions.add(permission);
                        params.rationalePermissions.add(permission);
                    }
                }
            }
            // Example: CAMERA and ACCESS_FINE_LOCATION are requested and only CAMERA is granted.
            // That gives 1 granted of 2 and denied {ACCESS_FINE_LOCATION}, so the chain continues.
            if (params.grantedPermissions.size() == params.permissions.size()) {
                //权限已授权
                finish();
            } else {
                // targetSdk与系统版本均>=30时，后台定位权限移到后面单独申请
                if (AppUtil.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R && AppUtil.getSdkVersion() >= Build.VERSION_CODES.R) {
                    if (params.rationalePermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        params.rationalePermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                        params.deferredPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                    }
                }
                runNext();
            }
        } else {
            //没有设置需要申请的权限
            finish();
        }
    }

    @Override
    public String getName() {
        return "checkPermissionTask";
    }
}
