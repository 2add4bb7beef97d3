/*
 * Exposes IronSource rewarded video to the rest of the SDK through a lazily created singleton that
 * owns one IronsourceAdImpl. The ad and lifecycle calls pass through isEnabled, which combines a
 * library check made once at construction with the sdkInfo flags. When isEnabled is false these
 * calls do nothing, availability reads false, and a show request's listener gets no callback.
 */
package com.welvaren.sdk.third.ironsource;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.util.SdkUtil;

public class IronsourceEntry extends ThirdSdkEntry {
	private static IronsourceEntry instance;
	private final IronsourceAdImpl adImpl = new IronsourceAdImpl();
	/**
	 * Computed once when the singleton is built. The library check is not repeated on later calls.
	 */
	private final boolean sdkAvailable = adImpl.hasLib();

	public static IronsourceEntry getInstance() {
		if (instance == null) {
			synchronized (IronsourceEntry.class) {
				if (instance == null) {
					instance = new IronsourceEntry();
				}
			}
		}

		return instance;
	}

	private IronsourceEntry() {
	}

	@Override
	public void init(Context context) {

	}

	public void initAdvertise(Activity activity) {
		if (isEnabled()) {
			// No params are passed, because the app key comes from manifest metadata.
			boolean init = adImpl.init(activity, null);
			if (init) {
				SdkUtil.logInfo("IronsourceEntry", "ironsource初始化成功");
			} else {
				SdkUtil.logInfo("IronsourceEntry", "ironsource初始化失败");
			}
		}
	}
	
	public boolean isRewardedVideoAvailable() {
		return isEnabled() ? adImpl.isVideoReady() : false;
	}
	
	public void showRewardedVideoAd(final String adId, final String position, final SsjjHaiWaiListener listener) {
		if (isEnabled()) {
			adImpl.showRewardedVideo(adId, position, listener);
		}
	}

	public void onResume() {
		if (isEnabled()) {
			adImpl.onResume();
		}
	}
	
	public void onPause() {
		if (isEnabled()) {
			adImpl.onPause();
		}
	}
	
	/**
	 * A null sdkInfo means off; otherwise it is cast to IronsourceSdkState.
	 */
	private boolean isEnabled() {
		return sdkAvailable && sdkInfo != null && sdkInfo.useSdk && ((IronsourceSdkState) sdkInfo).useAdvertise;
	}
}
