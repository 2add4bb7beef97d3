/*
 * Reads the current region location from WelvarenLanguage, or an empty string when none is set. It
 * also restarts the app by starting its launch activity in a fresh task and then killing its own
 * process.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.log.BaseSdkLogger;

/**
 * 当前大区（"asia"/"europe"）的读取和切换大区后的重启
 */
public class RegionUtils {

	/**
	 * WelvarenLanguage 未初始化时返回空串
	 */
	public static String getCurrentLocation() {
		WelvarenLanguage.RegionInfo info = WelvarenLanguage.getRegionInfo();
		return info == null || info.location == null ? "" : info.location;
	}

	public static boolean isAsia() {
		// Case-insensitive compare. An empty location never matches.
		return WelvarenLanguage.LOCATION_ASIA.equalsIgnoreCase(getCurrentLocation());
	}

	/**
	 * 重新打开应用的启动页，再结束当前进程
	 */
	public static void restartApp(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			BaseSdkLogger.error("no launch activity, restart skipped");
			return;
		}
		// NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK drops the old
		// activity stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		// Kills this process after starting the new task, so the app starts again with fresh
		// static state.
		Process.killProcess(Process.myPid());
	}
}
