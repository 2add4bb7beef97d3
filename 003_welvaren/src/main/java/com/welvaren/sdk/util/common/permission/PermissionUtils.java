/*
 * Checks and requests runtime permissions, taking the package manager's install-time check instead
 * when AppUtil reports that runtime permissions do not apply on this device.
 */
package com.welvaren.sdk.util.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvaren.sdk.util.common.app.AppUtil;

/**
 * 运行时权限工具类
 */
public class PermissionUtils {

	public static boolean hasPermission(Context context, String permission) {
		if (context == null) {
			return false;
		}
		// When runtime permissions are not required, the answer comes from the package manager for
		// this app's own package; only otherwise is checkSelfPermission used.
		if (!AppUtil.isRuntimePermissionRequired(context)) {
			return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isGranted(Activity activity, String permission) {
		return hasPermission(activity, permission);
	}

	/**
	 * 是否有存储权限
	 */
	public static boolean isPermissionGranted(Context context) {
		return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean isRuntimePermissionRequired(Context context) {
		return AppUtil.isRuntimePermissionRequired(context);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Nothing is requested for a null activity or when runtime permissions do not apply, so in
		// those cases this call never leads to onRequestPermissionsResult.
		if (activity != null && isRuntimePermissionRequired(activity)) {
			activity.requestPermissions(permissions, requestCode);
		}
	}

	public static boolean canInstallUnknownApps(Activity activity) {
		// Before Android O this is true without asking; canRequestPackageInstalls is only called
		// from O on, and there the activity must not be null.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
	}
}
