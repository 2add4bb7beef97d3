/*
 * Gates each game event behind isUseEvent and forwards it to a single AdjustEventTracker.
 * init(Context) must run first: it creates the tracker and caches whether the Adjust classes are
 * present. Until then libAvailable is false, so every event method skips the tracker. initEvent
 * then asks the tracker to load its event tokens. The switches come from the inherited sdkInfo,
 * which must be an AdjustFuncState for the cast in isUseEvent to succeed.
 */
package com.welvaren.sdk.third.adjust;

import android.app.Activity;
import android.content.Context;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventApi;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkUtil;

public class AdjustEntry extends ThirdSdkEntry{

	private ThirdEventApi tracker;
	
	private boolean libAvailable;
	
	private static AdjustEntry instance;
	
	/**
	 * Lazily creates the shared instance, checking for null both before and inside the lock so
	 * that only the first caller constructs it.
	 */
	public static AdjustEntry getInstance() {
		if (instance == null) {
			synchronized (GoogleEntry.class) {
				if (instance == null) {
					instance = new AdjustEntry();
				}
			}
		}
		return instance;
	}
	@Override
	protected void init(Context context) {
		tracker = new AdjustEventTracker();
		// Cached once so that isUseEvent does not repeat the class lookup on every event.
		libAvailable = tracker.hasLib();
	}
	
	/**
	 * 初始化事件
	 */
	public void initEvent(Activity activity) {
		// Only warns. With sdkInfo null, isUseEvent returns false, so the tracker is not
		// initialized.
		if (sdkInfo == null) {
			SdkUtil.logWarn("adjustSdk", "请检查第三方SDK清单是否有加入ADJUST SDK");
		}
		if (isUseEvent()) {
			// No params are passed, because the tracker reads its event tokens from the config
			// itself.
			boolean result = tracker.init(activity, null);
			if (result) {
				SdkUtil.logInfo("adjustSdk", "ADJUST 事件初始化成功");
			} else {
				SdkUtil.logInfo("adjustSdk", "ADJUST 事件初始化失败");
			}
		}
	}
	
	/**
	 * 是否使用 adjust 事件
	 */
	public boolean isUseEvent() {
		// The library, the SDK switch and the event switch must all be on.
		return sdkInfo != null ? (libAvailable && sdkInfo.useSdk && ((AdjustFuncState)sdkInfo).useEvent) : false;
	}
	
	/**
	 * 打开游戏的事件
	 */
	public void openGameEvent(Context context) {
		if (isUseEvent()) {
			tracker.onStartEvent(context);
		}
	}
	
	/**
	 * 安装事件
	 */
	public void installEvent(Context context) {
		if (isUseEvent()) {
			tracker.installEvent(context);
		}
	}
	
	/**
	 * 注册事件
	 */
	public void registerEvent(Context context) {
		if (isUseEvent()) {
			tracker.registerEvent(context);
		}
	}
	
	/**
	 * 登录事件
	 */
	public void loginEvent(Context context) {
		if (isUseEvent()) {
			tracker.loginEvent(context);
		}
	}
	
	/**
	 * 创建角色事件
	 */
	public void createRoleEvent(Context context, String sid) {
		if (isUseEvent()) {
			tracker.createRoleEvent(context, sid);
		}
	}
	
	/**
	 * 角色等级提升事件
	 */
	public void roleLevelEvent(Context context, String level) {
		// The tracker ignores level events, as it does install, guild and chat events, so these
		// wrappers send nothing to Adjust.
		if (isUseEvent()) {
			tracker.roleLevelEvent(context, level);
		}
	}
	
	/**
	 * 完成引导事件
	 */
	public void finishGuideEvent(Context context, String step) {
		if (isUseEvent()) {
			tracker.finishGuideEvent(context, step);
		}
	}
	
	/**
	 * 加入帮会事件
	 */
	public void joinGangsEvent(Context context) {
		if (isUseEvent()) {
			tracker.joinGangsEvent(context);
		}
	}
	
	/**
	 * 发言事件
	 */
	public void speakWorld(Context context) {
		if (isUseEvent()) {
			tracker.speakWorld(context);
		}
	}
	
	/**
	 * 充值统计数据接口
	 * @param amount 支付金额
	 */
	public void purchaseEvent(Context context, String amount, String extra) {
		if (isUseEvent()) {
			tracker.purchaseEvent(context, amount, extra);
		}
	}
}
