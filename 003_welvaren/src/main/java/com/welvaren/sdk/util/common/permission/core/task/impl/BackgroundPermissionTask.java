/*
 * Final chain step, which asks for background location separately after the normal request. It
 * acts only when the app targets API 30 or higher, background location was deferred, fine or
 * coarse location is now held and background location is still missing. In that case it shows a
 * custom or built-in dialog whose buttons either launch the request or move on. In every other
 * case it calls runNext, which at the end of the chain delivers the result.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.permission.PermissionInfo;
import com.welvaren.sdk.util.common.permission.PermissionUtils;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.ArrayList;

public class BackgroundPermissionTask extends BaseTask {

    public BackgroundPermissionTask(RequestParams2 params) {
        super(params);
    }


    @Override
    public void execute(RequestParams2 params) {
        super.execute(params);
        if (params == null || params.activity == null) {
            SdkUtil.logWarn("传入参数错误...");
            finish();
            return;
        }
        Activity activity = params.activity;
        // Only the target SDK is checked here. deferredPermissions is filled only when the device
        // is also at API 30 or higher, so on older devices the set check below already fails.
        if (AppUtil.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R) {//targetSdk必须>=30
            if (params.deferredPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                //前面定位权限已经申请过，只是定位后台权限需要单独调起
                boolean fineGranted = PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
                boolean coarseGranted = PermissionUtils.hasPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
                // Background location is requested only on top of fine or coarse location, so this
                // step is skipped when the normal request left both denied.
                if (fineGranted || coarseGranted) {//定位权限申请成功才能进行后台权限申请
                    boolean bpGranted = PermissionUtils.hasPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION");
                    if (!bpGranted) {
                        // The same task is passed twice: once as the outer task and once as the
                        // task handed to the launcher.
                        DialogInterface.OnClickListener positive = new BackgroundRequestListener(this, params, activity, this);
                        DialogInterface.OnClickListener negative = new BackgroundCancelListener(this);
                        if (params.customDialogProvider != null) {
                            // The provider gets a copy of deniedPermissions, so it cannot change
                            // the shared set through that list.
                            params.customDialogProvider.showDialog(positive, negative, new ArrayList(params.deniedPermissions));
                        } else {
                            //默认dialog
                            showDialog(params, positive, negative);
                        }
                    } else {
                        //权限已获取
                        runNext();
                    }
                } else {
                    SdkUtil.logDebug("不需要进行单独的后台权限申请");
                    runNext();
                }
            } else {
                SdkUtil.logDebug("不需要进行单独的后台权限申请");
                runNext();
            }
        } else {
            //targetSdk低于30,忽略后台权限申请
            runNext();
        }
    }

    @Override
    public String getName() {
        return "RequestBackgroundPermission";
    }

    /**
     * Builds a non-cancelable dialog, so the user can close it only through its buttons. It uses
     * params.title and params.reason. When these are empty it falls back to a default title and to
     * a default text with PermissionInfo's name and description for background location.
     */
    private void showDialog(RequestParams2 params, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.activity);
        String title = StringUtil.isEmpty(params.title) ? "权限申请" : params.title;
        StringBuilder msgB = new StringBuilder();
        if (StringUtil.isEmpty(params.reason)) {
            msgB.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");
            PermissionInfo info = PermissionInfo.getPermissionInfo("android.permission.ACCESS_BACKGROUND_LOCATION");
            if (info != null) {
                msgB.append(info.name).append(":").append(info.description);
            }
        } else {
            msgB.append(params.reason);
        }
        String yesT = StringUtil.isEmpty(params.positiveText) ? "同意" : params.positiveText;
        String noT = StringUtil.isEmpty(params.negativeText) ? "拒绝" : params.negativeText;
        builder.setTitle(title);
        builder.setMessage(msgB.toString());
        builder.setCancelable(false);
        builder.setPositiveButton(yesT, positive);
        builder.setNegativeButton(noT, negative);
        builder.create().show();
    }

}
