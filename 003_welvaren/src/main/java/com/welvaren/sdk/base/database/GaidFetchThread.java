package com.welvaren.sdk.base.database;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Finds the GAID: the value saved in SharedPreferences, else the marker file, else Google Play
 * services; EMPTY_GAID when all fail. Hands it to DeviceInfo.onGaidFetched, which saves it.
 */
class GaidFetchThread extends Thread {
	final DeviceInfo owner;
	final Context context;
	final GaidCallback callback;

	GaidFetchThread(DeviceInfo owner, String threadName, Context context, GaidCallback callback) {
		super(threadName);
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		String gaid = owner.readStoredGaid(context);
		if (!isUsable(gaid)) {
			gaid = owner.readGaidFromFile(context);
		}
		if (!isUsable(gaid)) {
			try {
				AdvertisingIdClient.AdInfo info = AdvertisingIdClient.getAdvertisingIdInfo(context);
				gaid = info == null ? null : info.getId();
			} catch (Exception e) {
				Log.w("sdk", "Get gaid fail: " + e.getMessage());
				gaid = null;
			}
		}
		if (TextUtils.isEmpty(gaid)) {
			gaid = DeviceInfo.EMPTY_GAID;
		}
		owner.onGaidFetched(context, gaid, callback);
	}

	// A saved EMPTY_GAID stands for an earlier failure, so the lookup is tried again.
	private static boolean isUsable(String gaid) {
		return !TextUtils.isEmpty(gaid) && !DeviceInfo.EMPTY_GAID.equals(gaid);
	}
}
