/*
 * Second chain step, which explains missing permissions before they are requested. When
 * rationalePermissions is non-empty, it shows a dialog if reasonDialogEnabled is set and otherwise
 * goes straight on. When there is nothing to explain, it finishes unless a deferred background
 * permission still needs the later steps. In the dialog, agree runs the next task and reject
 * finishes with the denied result.
 */
package com.welvaren.sdk.util.common.permission.core.task.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.PermissionInfo;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class RequestReasonTask extends BaseTask {

    public RequestReasonTask(RequestParams2 params) {
        super(params);
    }

    @Override
    public void execute(RequestParams2 params) {
        super.execute(params);
        //参数是否合法
        if (params == null || params.activity == null) {
            SdkUtil.logWarn("传入参数错误...");
            finish();
            return;
        }
        DialogInterface.OnClickListener positive = new ReasonAgreeListener(this);
        DialogInterface.OnClickListener negative = new ReasonRejectListener(this, params);
        if (!params.rationalePermissions.isEmpty()) {
            //如果开启了dialog弹窗
            if (params.reasonDialogEnabled) {
                //自定义dialog
                if (params.customDialogProvider != null) {
                    // The provider gets a copy of rationalePermissions and has to call one of the
                    // two listeners, because nothing else moves the chain forward from here.
                    params.customDialogProvider.showDialog(positive, negative, new ArrayList(params.rationalePermissions));
                    SdkUtil.logDebug("使用自定义dialog");
                } else {
                    //默认dialog
                    SdkUtil.logDebug("使用默认dialog");
                    showDialog(params, positive, negative);
                }
            } else {
                //不弹dialog直接申请权限
                runNext();
            }
        } else {
            // Example: rationale empty with deferred {ACCESS_BACKGROUND_LOCATION} means only
            // background location was missing, so the chain goes on toward the background step
            // instead of finishing.
            if (params.deferredPermissions.isEmpty()) {
                //没有延迟申请的权限，则可以直接finish
                finish();
            } else {
                //否则继续执行申请任务，用于申请延迟的权限
                runNext();
            }
        }
    }

    /**
     * Protected so a subclass can replace the built-in dialog. It is non-cancelable, so the user
     * can close it only through a button, and each button calls one of the listeners.
     */
    protected void showDialog(RequestParams2 params, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.activity);
        String title = getTitle(params);
        String message = getMessage(params);
        String yesT = getPositiveText(params);
        String noT = getNegativeText(params);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(yesT, positive);
        builder.setNegativeButton(noT, negative);
        builder.create().show();
    }


    /**
     * Each text getter returns the caller's text unless SdkUtil.isEmpty reports it empty, and
     * falls back to a built-in default in that case.
     */
    private String getTitle(RequestParams2 params) {
        if (params != null && !SdkUtil.isEmpty(params.title)) {
            return params.title;
        }
        return "权限申请";
    }

    /**
     * Without a custom message, the text lists the name and description for each entry of
     * deniedPermissions. That can include the deferred background permission, even though the
     * dialog is shown for rationalePermissions.
     */
    private String getMessage(RequestParams2 params) {
        String message = null;
        if (params != null && !SdkUtil.isEmpty(params.message)) {
            message = params.message;
        } else {
            StringBuilder msgB = new StringBuilder();
            msgB.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");
            List infos = PermissionInfo.getPermissionInfo(params.deniedPermissions);
            if (infos != null && infos.size() > 0) {
                for (Object o : infos) {
                    PermissionInfo info = (PermissionInfo) o;
                    if (info != null) {
                        msgB.append(info.name).append(":").append(info.description).append("\n");
                    } else {
                        msgB.append(info).append("\n");
                    }
                }
            }
            message = msgB.toString();
        }
        return message;
    }

    private String getPositiveText(RequestParams2 params) {
        if (params != null && !SdkUtil.isEmpty(params.positiveText)) {
            return params.positiveText;
        }
        return "同意";
    }

    private String getNegativeText(RequestParams2 params) {
        if (params != null && !SdkUtil.isEmpty(params.negativeText)) {
            return params.negativeText;
        }
        return "拒绝";
    }

    @Override
    public String getName() {
        return "RequestReasonTask";
    }

}
