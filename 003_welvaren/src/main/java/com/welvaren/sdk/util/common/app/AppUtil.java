/*
 * Static helpers that read facts about the running app and device from PackageManager, resources
 * and Build, and that launch activities. Most lookups catch their own exceptions and return a
 * fallback instead: an empty string, 0, -1 or the caller's default. openWebPage uses
 * canResolveActivity to decide whether to pin the system browser. isRuntimePermissionRequired
 * combines isAndroid6OrLater with getTargetSdkVersion. No state is kept between calls.
 */
package com.welvaren.sdk.util.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

import java.util.Locale;

/**
 * App相关工具类
 */
public class AppUtil {
	/**
	 * 获取String类型的Meta值
	 * @param context context
	 * @param metaKey metaKey
	 * @return Meta String
	 */
	public static String getMetaData(Context context, String metaKey) {
        return getMetaData(context, metaKey, "");
	}
	
	/**
	 * 获取String类型的Meta值
	 * @param context context
	 * @param metaKey metaKey
	 * @param defaultStr 默认值
	 * @return Meta String
	 */
	public static String getMetaData(Context context, String metaKey, String defaultStr) {
		try {
			// GET_META_DATA is needed here, because without it info.metaData is not filled in and
			// every key would fall back to the default.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			Bundle bundle = info != null ? info.metaData : null;
			if (bundle != null && bundle.containsKey(metaKey)) {
                // String.valueOf turns any stored type into text, so an integer meta value 5
                // becomes "5", and a key stored with a null value gives "null" rather than the
                // default.
                return String.valueOf(bundle.get(metaKey));
			}
		} catch (Exception e) {
			SdkUtil.logInfo(e);
		}
        return defaultStr;
	}

	/**
	 * 获取版本号
	 *
	 * @param context context
	 * @return String
	 */
	@SuppressWarnings("deprecation")
	public static String getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays empty if the package lookup fails, so callers must read "" as unknown.
		String verCode = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			verCode = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 获取应用首次安装时间，毫秒值
	 * @param context context
	 * @return 首次安装时间
	 */
	public static long getFirstInstallTime(Context context) {
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if( null != pkgInfo ) {
				// 使用系统第一次安装的时间
				return pkgInfo.firstInstallTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取失败时返回0
		return 0;
	}

	/**
	 * 获取语言
	 * @param context context
	 * @return String language
	 */
	public static String getLanguage(Context context) {
		// The locale comes from the current resource configuration, so it follows the user's
		// language setting at call time.
		Locale locale = context.getResources().getConfiguration().locale;
		if (locale != null) {
            // Gives only the language code, e.g. "en" for English (United States).
            return locale.getLanguage();
		}
        return null;
	}

    /**
     * 获取国家码
     * @param context context
     * @return String country
     */
    public static String getCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            return locale.getCountry();
        }
        return null;
    }

	/**
	 * 判断键盘是否打开或者关闭
	 * @param mActivity mActivity
	 * @return boolean : true 打开
	 */
	public static boolean isKeyboardVisible(Activity mActivity) {
        boolean visible = false;
        if (mActivity != null) {
            int allHeight = mActivity.getWindow().getDecorView().getHeight();
            Rect rect = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Counts the keyboard as open when the visible frame ends above two thirds of the
            // window height. For a height of 1920, 1920*2/3 = 1280, so a visible bottom of 1000
            // counts as open and 1800 does not. Before layout the height is 0, and the check then
            // fails for any non-negative bottom.
            if (allHeight * 2 / 3 > rect.bottom) {
                visible = true;
            }
        }
        return visible;
	}
	
	/**
     * 判断能否打开某个Activity
     * @param context context
     * @param packageName packageName
     * @param className className
     */
    public static boolean canResolveActivity(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // With flags 0, resolveActivity returns null when no installed activity matches this
        // package and class, and the method then returns false.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
    
	public static void openWebPage(Context context, String url) {  
        SdkUtil.logInfo("sdk", "showWeb, " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			//系统浏览器可用时优先使用系统浏览器打开
			if (canResolveActivity(context, "com.android.browser", "com.android.browser.BrowserActivity")) {
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			}
			context.startActivity(intent);
		} catch (Exception e) {
			try {
				// The retry uses a fresh intent without the pinned component, so any app that
				// handles the URL may open it. A second failure is only printed.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 判断设备是否需要运行时权限申请，当且仅当设备系统版本大于等于
	 * {@value Build.VERSION_CODES#M}并且targetSdkVersion大于等于
	 * {@value Build.VERSION_CODES#M}
	 */
	public static boolean isRuntimePermissionRequired(Context context) {
		// Both conditions must hold, so a device on API 23 with targetSdkVersion 22 returns false.
		// An unreadable target gives -1, which also returns false.
		return isAndroid6OrLater() && getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
	}

	/**
	 * 系统版本是否大于等于 {@value Build.VERSION_CODES#M}
	 */
	public static boolean isAndroid6OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static int getTargetSdkVersion(Context context){
		int targetSdkVersion = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(info!=null) {
				targetSdkVersion = info.applicationInfo.targetSdkVersion;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return targetSdkVersion;
	}


	/**
	 *  获得资源id
	 *
	 * @param context 	上下文ctx
	 * @param res_type  资源文件夹名 layout,drawable,string
	 * @param res_name  文件名
	 * @param package_name 包名
	 * @return  资源id
	 */
	public static int getResourceId(Context context, String res_type, String res_name, String package_name) {
		// Returns 0 for missing input. getIdentifier also returns 0 when no resource matches, so
		// callers cannot tell the two cases apart.
		if (context == null || StringUtil.isEmpty(res_type) || StringUtil.isEmpty(res_name)) {
			return 0;
		}
		if (StringUtil.isEmpty(package_name)) {
			// An empty package name means the app's own package, so ("drawable", "icon", null)
			// looks up this app's drawable named icon.
			package_name = context.getPackageName();
		}
		return context.getResources().getIdentifier(res_name, res_type, package_name);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
