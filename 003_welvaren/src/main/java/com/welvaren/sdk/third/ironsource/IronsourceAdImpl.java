/*
 * Wraps the IronSource rewarded-video API behind ThirdBaseApi. init reads the app key from
 * manifest metadata and records whether IronSource was started; onResume and onPause forward
 * lifecycle calls only after that has succeeded. showRewardedVideo registers a fresh listener that
 * captures the caller's ad id, position and callback, then shows the ad if one is loaded. Results
 * reach the caller through SsjjHaiWaiListener: code 0 with placement details on reward, or code 1
 * with null params on failure.
 */
package com.welvaren.sdk.third.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.social.SocialLog;
import com.welvaren.sdk.third.api.ThirdBaseApi;
import com.welvaren.sdk.util.SdkUtil;

import java.util.HashMap;

class IronsourceAdImpl implements ThirdBaseApi{
	/**
	 * Set only by a successful init, and checked by onResume and onPause before they touch
	 * IronSource.
	 */
	private boolean initialized = false;
	Activity activity = null;
	@Override
	public boolean init(Context context, SsjjHaiWaiParams params) {
		// The context must be an Activity, or this cast throws ClassCastException. It is kept for
		// the lifecycle calls and for ad-click logging.
		activity = (Activity)context;
		String appKey = MetaDataReader.getString(context, "com.welvaren.ironsource.appkey");
		// A missing or empty key leaves initialized false, so init returns false and IronSource is
		// never started.
		if (!TextUtils.isEmpty(appKey)) {
			IronSource.init(activity, appKey);
			initialized = true;
		} else {
			SdkUtil.logWarn("IronsourceAdImpl", "ironsource appkey 为空");
		}
		return initialized;
	}
	@Override
	public boolean hasLib() {
		boolean ret;
		try {
			// Loading the IronSource class by name tells whether the library is on the classpath.
			// ClassNotFoundException means it is absent.
			Class.forName("com.ironsource.mediationsdk.IronSource");
			ret = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}
	
	public boolean isVideoReady() {
		return IronSource.isRewardedVideoAvailable();
	}
	
	public void showRewardedVideo(final String adId, final String position, final SsjjHaiWaiListener listener) {
		// A new listener is registered on each call, so its callbacks report this call's adId,
		// position and listener.
		IronSource.setRewardedVideoListener(new RewardedVideoListener() {
			/**
			 * Invoked when the RewardedVideo ad view has opened.
			 */
			@Override
			public void onRewardedVideoAdOpened() {
				SdkUtil.logInfo("IronsourceAdImpl", "打开广告视屏");
				HashMap<String, String> pars = new HashMap<String,String>();
				pars.put("adid", adId);
				pars.put("adcid", "ironsource");
				pars.put("adtype", "rewarded_video_ads");
				pars.put("position", position);
				// The click log needs the Activity stored by init, so the log is skipped if init
				// has not run.
				if (activity != null) {
					SocialLog.getInstance().sendSocialLog(activity, "ad_click", pars);
				}
			}
			/*
			 * Invoked when the RewardedVideo ad view is about to be closed.
			 */
			@Override
			public void onRewardedVideoAdClosed() {
				SdkUtil.logInfo("IronsourceAdImpl", "关闭广告视屏");
			}
			/*
			 * Invoked when there is a change in the ad availability status.
			 */
			@Override
			public void onRewardedVideoAvailabilityChanged(boolean available) {
				SdkUtil.logInfo("IronsourceAdImpl", "onRewardedVideoAvailabilityChanged :" + available);
			}
			
			/**
			 * Invoked when the video ad starts playing.
			 */
			@Override
			public void onRewardedVideoAdStarted() {
				SdkUtil.logInfo("IronsourceAdImpl", "广告视频开始播放");
			}
			
			/**
			 * Invoked when the video ad finishes playing.
			 */
			@Override
			public void onRewardedVideoAdEnded() {
				SdkUtil.logInfo("IronsourceAdImpl", "视频广告播放结束");
			}
			
			/**
			 * Invoked when the user should be rewarded.
			 */
			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				SdkUtil.logInfo("IronsourceAdImpl", "发放广告奖励");
				SsjjHaiWaiParams param = new SsjjHaiWaiParams();
				// Numeric placement fields are turned into strings, so a reward amount of 10
				// becomes "10".
				param.add("placementName", placement.getPlacementName());
				param.add("placementId", placement.getPlacementId() + "");
				param.add("rewardName", placement.getRewardName());
				param.add("rewardAmount", placement.getRewardAmount() + "");

				if (listener != null) {
					listener.onCallback(0, StringRes.getString("成功"), param);
				}
			}
			
			/** 
			 * Invoked when showing a rewarded video has failed.
			 */
			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.i("IntegrationHelper", "onRewardedVideoAdShowFailed:" + error.getErrorMessage());
				SdkUtil.logWarn("IronsourceAdImpl", "视频广告播放失败");
				if (listener != null) {
					listener.onCallback(1, StringRes.getString("失败"), null);
				}
			}
			
			/*
			 * Invoked when the user clicks on the RewardedVideo ad
			 */
			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
				SdkUtil.logWarn("IronsourceAdImpl", "点击视频广告");
			}
		});
		
		// When no video is loaded, the caller is told at once with code 1 and does not wait for a
		// callback. adId is passed to IronSource as the placement name.
		if (IronSource.isRewardedVideoAvailable()) {
			IronSource.showRewardedVideo(adId);
		} else {
			SdkUtil.logWarn("IronsourceAdImpl", "广告未加载在完成");
			if (listener != null) {
				listener.onCallback(1, StringRes.getString("失败"), null);
			}
		}
	}
	
	public void onResume() {
		if (initialized && activity != null) {
			IronSource.onResume(activity);
		}
	}
	
	public void onPause() {
		if (initialized && activity != null) {
			IronSource.onPause(activity);
		}
	}

}
