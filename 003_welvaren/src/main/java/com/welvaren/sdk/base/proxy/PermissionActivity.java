/*
 * requestPermission addresses an intent to com.welvaren.sdk.SdkActivity with action
 * request_permission and hands it, together with the task, permissions and params, to
 * GrantController.start. If starting fails, it logs a warning and reports a denied result through
 * PermissionRequest.deliverResult, so the requester still gets an answer. Once running, the
 * delegate creates a GrantController in onCreate and forwards onNewIntent, onResume, the
 * permission result and onDestroy to it.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.PermissionRequest;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.activity.GrantController;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.Set;

/**
 * 权限申请
 */
public class PermissionActivity extends BaseActivity {

    /**
     * Null until onCreate, and every later hook dereferences it, so onCreate must run first.
     */
    private GrantController permissionDelegate;

    public PermissionActivity(Activity mActivity) {
        super(mActivity);
    }

    /**
     * 请求权限
     */
    public static void requestPermission(Activity activity,
                                  int requestCode,
                                  BaseTask baseTask,
                                  Set<String> permissions,
                                  RequestParams2 params) {
        // A null activity returns at once without calling deliverResult, so the requester gets no
        // result.
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.putExtra("_ssjj_from_",  "base");
            intent.putExtra("_ssjj_action_",  "request_permission");
            intent.setClassName(activity, "com.welvaren.sdk.SdkActivity");
            GrantController.start(activity, intent, requestCode, baseTask, permissions, params);
        }
        catch (Exception e) {
            SdkUtil.logWarn("启动权限activity失败," + baseTask.getName(), e);
            PermissionRequest.deliverResult(false, params);
        } catch (Throwable e) {
            SdkUtil.logWarn("启动权限activity失败，找不到activity" + baseTask.getName(), e);
            PermissionRequest.deliverResult(false, params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionDelegate = new GrantController();
        permissionDelegate.init(getActivity(), savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        permissionDelegate.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        permissionDelegate.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // release ends the controller's work; the base onDestroy is empty, so not calling super
        // changes nothing.
        permissionDelegate.release();
    }
}
