package com.welvaren.sdk;

import android.content.Context;

import com.lanvelor.fnsdk.core.RefUtil;
import com.welvaren.config.SdkCfgParamCenter;
import com.welvaren.net.WelvarenLanguage;

/**
 * SDK-wide state. The statics are filled by the facade's init (clientId, clientKey, region code
 * such as "4", "7" or "hw1-hk", appContext).
 */
public class WelvarenSDK {
	private static final String TAG = "WelvarenSDK";
	public static final String SDK_VERSION = "3.5.0.2";

	public static String clientId;
	public static String clientKey;
	public static String region;
	public static Context appContext;
	// Set before a VK login that is started for a social call (VkSocialSdk), read by VkEntry.
	public static boolean mVKLoginForSocial = false;
	// True while a guest login runs (TempUserManager), read by PermissionHelper.
	public static boolean TempLogin = false;
	// The region plug-in's init adapter (part 002), set by the facade's init in hw1-hk when the
	// plug-in ships; else null.
	public static Object platInitAdapter;

	private static WelvarenSDK instance;

	public static synchronized WelvarenSDK getInstance() {
		if (instance == null) {
			instance = new WelvarenSDK();
		}
		return instance;
	}

	public static boolean isOpenExamineMode() {
		return SdkCfgParamCenter.isOpenExamineMode();
	}

	public void activityBeforeLoginUILog(Context context) {
		SdkLog.info(TAG, "before login ui: " + (context == null ? "" : context.getClass().getName()));
	}

	/**
	 * The floating assistant (Plugin) reads the server and role when clicked, so the change is
	 * only logged.
	 */
	public void updateUserInfoToAssistant() {
		SdkLog.info(TAG, "user info updated");
	}

	/**
	 * After each login: the region plug-in's post-login hook, when the plug-in is there.
	 */
	public void initAfterLoginFinished(Context context) {
		if (platInitAdapter != null) {
			RefUtil.invoke(platInitAdapter, "initAfterLoginFinished", new Class[] { Context.class }, new Object[] { context });
		}
	}

	/**
	 * The WelvarenLanguage region name, e.g. "EN", "RU", "HK"; null before WelvarenLanguage.init.
	 */
	public String getCurrentLanguage() {
		return WelvarenLanguage.getCurrentRegion();
	}
}
