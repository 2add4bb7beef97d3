/** Stand-in for the IronSource SDK (not served here): only the members this SDK calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {
	private static String appKey;
	private static boolean initialized;
	private static boolean resumed;
	private static RewardedVideoListener listener;
	/** Reward of the loaded video; null when none is loaded. */
	private static String loadedRewardName;
	private static int loadedRewardAmount;
	private static final List<String> placementNames = new ArrayList<>();

	/**
	 * Only records the key; unlike IronSource, nothing is fetched, so a video becomes available
	 * only through loadRewardedVideo.
	 */
	public static synchronized void init(Activity activity, String key) {
		appKey = key;
		initialized = true;
	}

	public static synchronized void onResume(Activity activity) {
		resumed = true;
	}

	public static synchronized void onPause(Activity activity) {
		resumed = false;
	}

	public static synchronized void setRewardedVideoListener(RewardedVideoListener videoListener) {
		listener = videoListener;
	}

	public static synchronized boolean isRewardedVideoAvailable() {
		return loadedRewardName != null;
	}

	/** Test hook: makes one rewarded video (with this reward) available. */
	public static void loadRewardedVideo(String rewardName, int rewardAmount) {
		RewardedVideoListener l;
		synchronized (IronSource.class) {
			loadedRewardName = rewardName == null ? "" : rewardName;
			loadedRewardAmount = rewardAmount;
			l = listener;
		}
		if (l != null) {
			l.onRewardedVideoAvailabilityChanged(true);
		}
	}

	public static void showRewardedVideo(String placementName) {
		RewardedVideoListener l;
		Placement placement = null;
		synchronized (IronSource.class) {
			l = listener;
			if (loadedRewardName != null) {
				if (!placementNames.contains(placementName)) {
					placementNames.add(placementName);
				}
				// Ids count names in first-shown order ("a" 1, "b" 2, "a" again 1); real ids come
				// from the IronSource dashboard.
				placement = new Placement(placementNames.indexOf(placementName) + 1, placementName,
						loadedRewardName, loadedRewardAmount);
				loadedRewardName = null;
			}
		}
		if (l == null) {
			return;
		}
		if (placement == null) {
			l.onRewardedVideoAdShowFailed(new IronSourceError("No rewarded video loaded"));
			return;
		}
		l.onRewardedVideoAdOpened();
		l.onRewardedVideoAdStarted();
		l.onRewardedVideoAdEnded();
		l.onRewardedVideoAdRewarded(placement);
		l.onRewardedVideoAdClosed();
		l.onRewardedVideoAvailabilityChanged(false);
	}
}
