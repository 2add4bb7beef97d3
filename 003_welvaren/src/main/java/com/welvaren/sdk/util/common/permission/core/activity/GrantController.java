/*
 * Drives one permission request through a transparent activity: start() stores the request data,
 * request code and follow-up task in static fields, then launches FNGrantActivity with the code
 * and permission list as extras. The activity's controller reads the code in init() and either
 * asks the system for runtime permissions (1001, 1002) or opens the unknown-sources settings page
 * (1003). Results update the denied and granted sets of the shared RequestParams2. When some are
 * still denied and the request allows it, a guide dialog offers the app settings page, and
 * onResume rechecks on return. The flow ends in finishGrant(), which runs the follow-up task and
 * closes the activity.
 */
package com.welvaren.sdk.util.common.permission.core.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.PermissionUtils;
import com.welvaren.sdk.util.common.permission.core.PermissionRequest;
import com.welvaren.sdk.util.common.permission.core.RequestParams2;
import com.welvaren.sdk.util.common.permission.core.task.BaseTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 权限申请流程的控制器。
 */

public class GrantController {

    /**
     * 待处理的权限请求参数数据。
     */
    private static RequestParams2 state;

    /**
     * 请求码。
     */
    private static int requestCode = -1;

    /**
     * 权限流程结束后继续执行的异步任务。
     */
    private static BaseTask callback;

    /**
     * 宿主activity。
     */
    public Activity activity;

    /**
     * 是否已跳转到系统设置页，返回时需要重新确认真实的权限状态。
     */
    static boolean waitingForSettings = false;

    /**
     * Both listeners hold this controller, so dialog buttons call back into the instance whose
     * activity shows the dialog.
     */
    private final DialogInterface.OnClickListener positiveListener = new PositiveClickListener(this);

    private final DialogInterface.OnClickListener negativeListener = new CancelClickListener(this);

    /**
     * 异步权限请求。
     *
     * @param activity            Activity容器
     * @param intent              用于启动目标
     * @param requestCode         请求码
     * @param nextTask            下一个异步动作
     * @param needRequestList     待请求的权限数据
     * @param coreRequestPara2ams 本地权限请求参数
     */
    public static void start(Activity activity, Intent intent, int requestCode, BaseTask nextTask, Set<String> needRequestList, RequestParams2 coreRequestPara2ams) {
        // With no activity there is nothing to launch from, so nothing is stored and no result is
        // delivered.
        if (activity == null) {
            return;
        }
        try {
            final RequestParams2 params = coreRequestPara2ams;
            // The statics are written before startActivity because the new activity's controller
            // has no other link to the caller; a second start() overwrites the first request's
            // data.
            GrantController.state = params;
            GrantController.requestCode = requestCode;
            GrantController.callback = nextTask;
            // A caller-supplied intent is used as given; otherwise FNGrantActivity is targeted.
            if (intent == null) {
                intent = new Intent();
                intent.setClass(activity, FNGrantActivity.class);
            }
            intent.putExtra("per_request_code", requestCode);
            // The set is copied into an ArrayList because intent extras carry lists;
            // requestPermissions reads it back under the same key.
            intent.putStringArrayListExtra("per_request_content", new ArrayList<>(needRequestList));
            activity.startActivity(intent);
            // Zero animation ids suppress the transition, so the permission activity opens without
            // a visible animation.
            activity.overridePendingTransition(0, 0);

        } catch (Exception e) {
            SdkUtil.logWarn("启动权限activity失败," + nextTask.getName(), e);
            // A failed launch reports false through PermissionRequest.deliverResult; the follow-up
            // task is not run on this path.
            PermissionRequest.deliverResult(false, coreRequestPara2ams);
        } catch (Throwable e) {
            SdkUtil.logWarn("启动权限activity失败，找不到activity" + nextTask.getName(), e);
            PermissionRequest.deliverResult(false, coreRequestPara2ams);
        }
    }

    /**
     * 初始化参数。根据传入的Int值类型，分别执行不同类型的请求。
     */
    public void init(Activity grantActivity, Bundle savedInstanceState) {
        if (grantActivity == null) {
            return;
        }
        this.activity = grantActivity;
        // A null bundle means a fresh launch, so the code from start()'s extra decides the action;
        // it also overwrites the static requestCode, falling back to -1 when the extra is absent.
        if (savedInstanceState == null) {
            requestCode = this.activity.getIntent().getIntExtra("per_request_code", -1);
            final int intent_requestCode = requestCode;
            // 1001 and 1002 both ask the system for the listed permissions and differ only in how
            // onRequestPermissionsResult treats the answer; any other code starts nothing here.
            switch (intent_requestCode) {
                case 1001:
                case 1002:
                    requestPermissions(this.activity.getIntent(), intent_requestCode);
                    break;
                case 1003:
                    openUnknownSourcesSettings(grantActivity);
                    break;
            }
        } else {
            // 因系统意外杀进程进行重建，无法继续处理当前的授权操作，应该进行释放。
            finishGrant();
        }
    }

    /**
     * 打开安装未知来源APK设置页面。
     */
    private void openUnknownSourcesSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // The package URI points the settings screen at this app's own entry; its result
            // returns to onActivityResult under code 1003.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 1003);
        } catch (Exception e) {
            // If the settings screen cannot be started, the flow ends at once instead of leaving
            // the activity open.
            finishGrant();
        }
    }

    public void onSaveState(Bundle outState) {
    }

    public void onNewIntent(Intent intent) {
        // A re-delivered intent is treated as a new request under the stored static code.
        requestPermissions(intent, requestCode);
    }

    public void onResume() {
        // Acts only when PositiveClickListener has opened the settings page, some permission is
        // still recorded as denied and a request code is set.
        if (waitingForSettings
                && state.deniedPermissions != null && state.deniedPermissions.size() > 0
                && requestCode != -1) {

            // The flag is cleared first so a later resume does not repeat the recheck.
            waitingForSettings = false;

            SdkUtil.logDebug("##onResume before settings, denied permissions size: " + state.deniedPermissions.size());

            // Granted permissions are gathered first and removed after the loop, since removing
            // from a standard java.util set while iterating it throws
            // ConcurrentModificationException. Example: denied {CAMERA, RECORD_AUDIO} and CAMERA
            // enabled in settings gives removes {CAMERA}, leaving denied {RECORD_AUDIO}.
            final List<String> removes = new LinkedList<>();
            for (String p : (Set<String>) state.deniedPermissions) {
                if (PermissionUtils.isGranted(activity, p)) {
                    removes.add(p);
                }
            }
            state.deniedPermissions.removeAll(removes);

            SdkUtil.logDebug("##onResume after settings, denied permissions size: " + state.deniedPermissions.size());

            finishGrant();
        }
    }

    public void release() {
        // Called from onDestroy; requestCode, callback and waitingForSettings keep their values.
        state = null;
        activity = null;
    }

    protected void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the unknown-sources code updates the sets: the install permission is read back
        // rather than taken from resultCode, and the whole requested list is marked granted or
        // denied together.
        if (requestCode == 1003) {
            if (PermissionUtils.canInstallUnknownApps(activity)) {
                state.deniedPermissions.clear();
                state.grantedPermissions.addAll(state.permissions);
            } else {
                state.deniedPermissions.addAll(state.permissions);
            }
        }
        // Every result, whatever its code, ends the flow.
        finishGrant();
    }

    /**
     * 调用系统API进行权限请求。
     */
    private void requestPermissions(Intent intent, int requestCode) {
        // Without an intent or a host activity there is nothing to request, so the flow ends.
        if (intent != null && activity != null) {
            try {
                ArrayList<String> list = intent.getStringArrayListExtra("per_request_content");
                // An absent or empty list ends the flow at once instead of making a request with
                // no permissions.
                if (list != null && list.size() != 0) {
                    SdkUtil.logDebug("Start request permissions...");
                    final String[] array = list.toArray(new String[list.size()]);
                    // The answer arrives later through onRequestPermissionsResult under the same
                    // requestCode.
                    PermissionUtils.requestPermissions(activity, array, requestCode);
                } else {
                    finishGrant();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finishGrant();
            }
        } else {
            finishGrant();
        }
    }

    /**
     * 拦截权限请求结果。
     */
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        SdkUtil.logDebug("Hook request result, requestCode=" + requestCode);
        // Codes other than these two do nothing here.
        if (requestCode == 1001) {
            handleRequestResult(permissions, grantResults);
        } else if (requestCode == 1002) {
            handleBackgroundLocationResult();
        }
    }

    /**
     * 处理权限请求结果。
     *
     * @param permissions  所请求的权限数据
     * @param grantResults 权限请求的确认结果
     */
    private void handleRequestResult(String[] permissions, int[] grantResults) {
        if (permissions != null && activity != null) {
            // 筛选出被拒绝的权限数据集合
            for (int i = 0; i < permissions.length; i++) {
                // permissions and grantResults are paired by index; when grantResults is null no
                // permission is recorded in either set.
                String permission = permissions[i];
                if (grantResults != null) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 被拒绝了
                        state.deniedPermissions.add(permission);
                    } else {
                        // A grant also removes the permission from the denied set, so a denial
                        // from an earlier round does not remain.
                        state.grantedPermissions.add(permission);
                        state.deniedPermissions.remove(permission);
                    }
                }
            }
            // The guide dialog is considered only when some permissions are denied and their count
            // differs from the deferred set's count; only sizes are compared. Example: denied
            // {CAMERA, ACCESS_FINE_LOCATION} with deferred {ACCESS_FINE_LOCATION} gives 2 against
            // 1, so the dialog path is taken; denied {ACCESS_FINE_LOCATION} alone gives 1 against
            // 1 and the flow ends.
            if (state.deniedPermissions.size() > 0) {
                if (state.deniedPermissions.size() != state.deferredPermissions.size()) {
                    // With optionG false, denials are left as they stand and the flow ends without
                    // a dialog.
                    if (!state.optionG) {
                        finishGrant();
                    } else {
                        // A checker from the request shows its own dialog but receives this
                        // controller's listeners, so its buttons still lead to settings or
                        // finishGrant.
                        if (state.checker != null) {
                            //显示自定义弹窗
                            SdkUtil.logDebug("Normal 回调显示引导跳转弹窗...:");
                            state.checker.showGuideDialog(activity, positiveListener, negativeListener, new ArrayList<String>(state.deniedPermissions));
                        } else {
                            //调用默认弹窗
                            SdkUtil.logDebug("Normal 弹出默认Rational弹窗");
                            showRationaleDialog(positiveListener, negativeListener);
                        }
                    }
                } else {
                    finishGrant();
                }
            } else {
                finishGrant();
            }
        }
    }

    /**
     * 处理后台定位权限的单独申请结果。
     */
    private void handleBackgroundLocationResult() {
        if (activity != null) {
            // Reads the current grant state instead of the result arrays, which this path does not
            // use.
            if (PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                SdkUtil.logDebug("ACCESS_BACKGROUND_LOCATION 权限已经同意...");
                state.deniedPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                state.grantedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                finishGrant();
            } else {
                SdkUtil.logDebug("权限二次申请失败");
                state.deniedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                finishGrant();
            }
        }
    }

    /**
     * 显示引导提示弹框
     */
    private void showRationaleDialog(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return;
        }
        // The dialog theme is looked up by resource name in the host app's package at run time.
        int v7ThemeId = activity.getResources().getIdentifier(
                "Base.V7.Theme.AppCompat.Light.Dialog", "style", activity.getPackageName());
        if (v7ThemeId != -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, v7ThemeId);
            builder.setTitle(getRationaleTitle());
            // Back and outside touches cannot dismiss it, so one of the two buttons ends it,
            // through the settings page or finishGrant.
            builder.setCancelable(false);
            builder.setMessage(getRationaleMessage());
            builder.setPositiveButton(getPositiveText(), positiveListener);
            builder.setNegativeButton(getNegativeText(), negativeListener);
            builder.show();
        }
    }

    /**
     * Returns true only when startActivity did not throw, which tells PositiveClickListener
     * whether to wait for onResume or finish now.
     */
    final boolean openAppSettings(Activity activity) {
        boolean successful;
        try {
            final Intent intent = new Intent();
            // This is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, the app's own
            // details page.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
            successful = true;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            successful = false;
        }
        return successful;
    }

    private String getRationaleMessage() {
        // header fills the message and subtitle the title, while caption and footer below fill the
        // negative and positive buttons; each falls back to a built-in text when SdkUtil.isEmpty
        // reports the field empty.
        return !SdkUtil.isEmpty(state.header) ?
                state.header
                : "为保证游戏正常运行，请开启相应权限，否则可能会影响游戏的正常运行。";
    }

    private String getRationaleTitle() {
        return !SdkUtil.isEmpty(state.subtitle) ?
                state.subtitle : "权限申请";
    }

    private String getNegativeText() {
        return !SdkUtil.isEmpty(state.caption) ?
                state.caption : "取消";
    }

    private String getPositiveText() {
        return !SdkUtil.isEmpty(state.footer) ?
                state.footer : "去设置";
    }

    /**
     * Runs the follow-up task before finishing the activity; callback stays set, so each call runs
     * runNext again.
     */
    public void finishGrant() {
        if (callback != null) {
            callback.runNext();
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
