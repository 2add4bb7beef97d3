/*
 * Opens a URL in an external browser app by sending an explicit VIEW intent to a known browser
 * activity. openInBrowser checks two browser packages in a fixed order through isPackageInstalled
 * and launches the first one found with launchUrl. isSdkVersionBelow is a separate check that logs
 * and compares the device API level.
 */
package com.welvaren.sdk.pay.codec;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.welvaren.sdk.util.SdkUtil;

/**
 * Browser启动器
 */
public class BrowserLauncher {
	/**
	 * 当前系统版本是否低于某个系统版本
	 * @param skdVersion
	 * @return
	 */
	public static boolean isSdkVersionBelow(int skdVersion){
		SdkUtil.logInfo("系统版本号:" + android.os.Build.VERSION.SDK_INT);
		return android.os.Build.VERSION.SDK_INT  <  skdVersion;
	}

	/**
	 * Returns true only when a launch succeeded; a null context or url, or neither package
	 * installed, gives false.
	 */
	public static boolean openInBrowser(Context context, String url) {
		if (context != null && url != null) {
			if (isPackageInstalled(context, "com.android.chrome")) {
				SdkUtil.logInfo("使用chrome打开");
				return launchUrl(context, url, "com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher");
			} else if (isPackageInstalled(context, "com.UCMobile.intl")) {
				SdkUtil.logInfo("使用Uc打开");
				return launchUrl(context, url, "com.UCMobile.intl", "com.UCMobile.main.UCMobile");
			}else{
				SdkUtil.logInfo("设备没有安装合适浏览器");
			}
		}
		SdkUtil.logInfo("context 为 null"+url);
		return false;
	}

	private static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = true;

		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// turned into false.
			installed = context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	public static boolean launchUrl(Context context, String url, String pkgName, String mainActivity) {
		boolean launched = false;
		SdkUtil.logInfo("打开的url："+url);
		SdkUtil.logInfo("pkgName："+pkgName);
		SdkUtil.logInfo("mainActivity："+mainActivity);
		if (context != null && url != null) {
			// Any exception from parsing or from startActivity, for example no matching activity,
			// is caught and reported as a false result.
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);
				intent.setClassName(pkgName, mainActivity);
				context.startActivity(intent);
				launched = true;
			} catch (Exception e) {
				SdkUtil.logWarn("打开失败...");
			}
		}

		return launched;
	}
}
