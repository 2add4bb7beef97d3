/*
 * Asks for Android runtime permissions and reports to a SsjjHaiWaiListener with code 0 for granted
 * and 1 otherwise. Each public request method stores the listener in callback, then either builds
 * a PermissionRequest when hasProxyActivity finds the proxy version field, or falls back to
 * checkPermissions. That fallback answers at once when the permission is held or not needed;
 * otherwise requestPermission picks a rationale dialog, a settings dialog or the system prompt
 * with request code 8. The host activity must forward its onRequestPermissionsResult here for the
 * system prompt's answer to reach the listener.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.permission.core.PermissionRequest;

public class PermissionHelper {
    /**
     * Listener for the request in progress, read by onRequestPermissionsResult and
     * OpenSettingsClickListener; each new request overwrites it and nothing here clears it, so
     * later results still reach the last listener stored.
     */
    static SsjjHaiWaiListener callback;

    public static void requestPermissions(Context context, String permission, String tips, SsjjHaiWaiListener util) {
        // A context that is not an Activity is ignored entirely: the listener is not stored and is
        // never called.
        if (context instanceof Activity) {
            callback = util;
            if (hasProxyActivity()) {
                // On the proxy path, results come back through a PermissionCallbackAdapter
                // wrapping the same listener, not through onRequestPermissionsResult.
                new PermissionRequest().request((Activity) context, permission).setReasonDialogEnabled(true).setOptionG(true)
                        .setTitle(StringRes.get("權限申請")).setMessage(tips).setPositiveText(StringRes.get("確定")).setNegativeText(StringRes.get("取消"))
                        .setSubtitle(StringRes.get("幫助")).setHeader(tips).setCaption(StringRes.get("取消")).setFooter(StringRes.get("設置"))
                        .setLauncher(new PermissionActivityLauncher()).setCallback(new PermissionCallbackAdapter(util)).getRequest().execute();
            } else {
                checkPermissions(context, permission, tips, util);
            }
        }
    }

    public static void requestStoragePermission(Context context, String tips, SsjjHaiWaiListener util) {
        if (context instanceof Activity) {
            callback = util;
            if (hasProxyActivity()) {
                // The proxy path asks for both storage permissions together, while the fallback
                // below checks only WRITE_EXTERNAL_STORAGE.
                new PermissionRequest().request((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setReasonDialogEnabled(true).setOptionG(true).setTitle(StringRes.get("權限申請")).setMessage(tips).setPositiveText(StringRes.get("確定")).setNegativeText(StringRes.get("取消"))
                        .setSubtitle(StringRes.get("幫助")).setHeader(tips).setCaption(StringRes.get("取消")).setFooter(StringRes.get("設置")).setLauncher(new PermissionProxyLauncher())
                        .setCallback(new PermissionResultListener(util)).getRequest().execute();
            } else {
                checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, tips, util);
            }
        }
    }

    /**
     * Precondition: context is an Activity, as both callers check, since it is cast for the system
     * request.
     */
    private static void checkPermissions(Context context, String permission, String tips, SsjjHaiWaiListener util) {
        Log.i("sdk log", "checkPermissions: " + permission);
        // Both the device SDK and SdkUtil.getTargetSdkVersion must be at least 23 (M). Otherwise the
        // listener gets success at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SdkUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            Log.i("sdk log", "start checkPermissions");

            // Phone state, write storage and record audio go through requestPermission. Any other
            // non-null permission is checked and asked for directly. A null permission reports success.
            if (permission != null) {
                // If the permission is held, the listener hears 0 at once and no prompt shows;
                // requestPermission itself never calls the listener, which then hears from
                // onRequestPermissionsResult or from a dialog button listener.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (null != util) {
                            util.onCallback(0, "", null);
                        }
                    } else {
                        requestPermission(context, permission, tips);
                    }
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (null != util) {
                            util.onCallback(0, "", null);
                        }
                    } else {
                        requestPermission(context, permission, tips);
                    }
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        if (null != util) {
                            util.onCallback(0, "", null);
                        }
                    } else {
                        requestPermission(context, permission, tips);
                    }
                } else if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (null != util) {
                        util.onCallback(0, "", null);
                    }
                } else {
                    // Other permissions get the system prompt directly, with no rationale or
                    // settings dialog; request code 8 is the only code onRequestPermissionsResult
                    // treats as a possible grant.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                }
            } else {
                if (null != util) {
                    util.onCallback(0, "", null);
                }
            }

        } else {
            if (null != util) {
                util.onCallback(0, "", null);
            }
        }
    }

    /**
     * 申请权限
     */
    private static void requestPermission(Context context, String permission, String msg) {
        // Chooses among three outcomes for a permission not yet held: a rationale dialog when the
        // system says one should be shown, a settings dialog when stored flags show the user
        // already refused, or the system prompt. A permission that is already held returns with no
        // dialog and no listener call.
        Log.d("ssjjSdkLog", "Enter requestPermission");
        Log.i("sdk log", "start requestPermission");
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // Android returns true here after an earlier denial without "don't ask again"; the
            // branch stores a per-permission flag so that a later call without a rationale knows a
            // denial already happened.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                if (permission.equals(android.Manifest.permission.READ_PHONE_STATE)) {
                    // Each flag lives in a preferences file named after its permission, under the
                    // keys PHOME_STATE, WRITE_EXTRE and RECORD_AUDIO.
                    SharedPreferences preferences = context.getSharedPreferences("android.permission.READ_PHONE_STATE", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("PHOME_STATE", true);
                    editor.commit();
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SharedPreferences preferences = context.getSharedPreferences("android.permission.WRITE_EXTERNAL_STORAGE", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("WRITE_EXTRE", true);
                    editor.commit();
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    SharedPreferences preferences = context.getSharedPreferences("android.permission.RECORD_AUDIO", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("RECORD_AUDIO", true);
                    editor.commit();
                }
                Log.i("sdk log", "shouldShowRequestPermissionRationale");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(StringRes.get("權限申請")).setMessage(msg);
                // OK goes to PermissionRequestClickListener for this permission; the cancel button
                // and a back-key cancel each get their own listener.
                builder.setPositiveButton(StringRes.get("確定"), new PermissionRequestClickListener(context, permission)).setNegativeButton(StringRes.get("取消"), new RationaleOkListener()).setOnCancelListener(new RationaleCancelListener()).show();
            } else {
                Log.i("sdk log", "should not ShowRequestPermissionRationale");

                // A stored rationale flag, or an earlier request that is still denied, leads to the settings dialog
                boolean phone = context.getSharedPreferences("android.permission.READ_PHONE_STATE", Activity.MODE_PRIVATE).getBoolean("PHOME_STATE", false);
                // Each of the three flags starts from its stored rationale flag; if that is unset
                // but this permission was asked for before, the flag becomes true exactly when its
                // own permission is still not granted. Only the flag that matches the requested
                // permission is used below.
                if (!phone && context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).getBoolean("_request_permission_has_request_" + permission, false)) {
                    context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_" + permission, true);
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        phone = true;
                    } else {
                        phone = false;
                    }
                }
                boolean WRITE_EXTERNAL_STORAGEDirectlyDenied = context.getSharedPreferences("android.permission.WRITE_EXTERNAL_STORAGE", Activity.MODE_PRIVATE).getBoolean("WRITE_EXTRE", false);
                if (!WRITE_EXTERNAL_STORAGEDirectlyDenied && context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).getBoolean("_request_permission_has_request_" + permission, false)) {
                    context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_" + permission, true);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        WRITE_EXTERNAL_STORAGEDirectlyDenied = true;
                    } else {
                        WRITE_EXTERNAL_STORAGEDirectlyDenied = false;
                    }
                }
                // Example for RECORD_AUDIO: on the first call nothing is stored, so the system
                // prompt shows; after a denial, the next call takes the rationale branch and
                // stores RECORD_AUDIO; after a refusal with "don't ask again", the next call lands
                // here with the flag true and shows the settings dialog.
                boolean RECORD_AUDIO = context.getSharedPreferences("android.permission.RECORD_AUDIO", Activity.MODE_PRIVATE).getBoolean("RECORD_AUDIO", false);
                if (!RECORD_AUDIO && context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).getBoolean("_request_permission_has_request_" + permission, false)) {
                    context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_" + permission, true);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        RECORD_AUDIO = true;
                    } else {
                        RECORD_AUDIO = false;
                    }
                }
                // The request history is committed before branching, so the next call for this
                // permission sees has_request as true even if the user just dismisses the prompt.
                context.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_" + permission, true).commit();
                if (permission.equals(android.Manifest.permission.READ_PHONE_STATE)) {
                    if (phone) {
                        // When WelvarenSDK.TempLogin is set, a fixed message from StringRes
                        // replaces the caller's text.
                        showSettingsDialog(context, permission, WelvarenSDK.TempLogin ? StringRes.get("遊客試玩功能需要確保該設備是可識別的設備，如需使用該功能，請授予電話權限") : msg);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The storage and audio branches mirror the phone branch, without the
                    // TempLogin text.
                    if (WRITE_EXTERNAL_STORAGEDirectlyDenied) {
                        showSettingsDialog(context, permission, msg);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    if (RECORD_AUDIO) {
                        showSettingsDialog(context, permission, msg);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                }
            }
        }
    }

    /**
     * setCancelable(false) keeps the back key and outside taps from closing the dialog, so the
     * user leaves by a button: the negative one opens settings, the positive one goes to
     * PermissionDialogOkListener.
     */
    public static void showSettingsDialog(Context context, String permisson, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(StringRes.get("幫助"));
        builder.setMessage(msg);
        builder.setNegativeButton(StringRes.get("設置"), new OpenSettingsClickListener(context, permisson));
        builder.setPositiveButton(StringRes.get("取消"), new PermissionDialogOkListener(permisson, context));
        builder.setOnCancelListener(new PermissionDialogCancelListener(permisson, context));
        builder.show();
    }

    /**
     * Opens this package's page in the system app-details settings; any exception, for instance
     * when no activity handles the intent, is swallowed, so the caller gets no sign of failure.
     */
    static void openAppSettings(Context context) {
        try {
            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * 权限返回结果处理
     *
     * @param requestCode  请求码
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Log.i("sdk log", "requestCode" + requestCode);
        // The host activity must pass its own results in. Only request code 8 with a first grant
        // result of PERMISSION_GRANTED reports 0; an empty result array, any other first result,
        // or any other request code reports 1. Only the first entry is read, since every system
        // request made in this class names a single permission.
        if (callback != null) {
            if (requestCode == 8) {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//通过
                    callback.onCallback(0, "", null);
                } else {//拒绝
                    callback.onCallback(1, "", null);
                }
            } else {
                callback.onCallback(1, "", null);
            }
        } else {
            Log.i("sdk log", "mRequestPermissionListenter null");
        }
    }

    /**
     * Looks up the static field PEROXY_ACTIVITY_VERSION on com.welvaren.sdk.SdkActivity through
     * SdkUtil.getStaticField, with null as the default; any non-null value counts as present,
     * whatever its type or content.
     */
    private static boolean hasProxyActivity() {
        Object version = SdkUtil.getStaticField("com.welvaren.sdk.SdkActivity", "PEROXY_ACTIVITY_VERSION", null);
        return version != null;
    }
}
