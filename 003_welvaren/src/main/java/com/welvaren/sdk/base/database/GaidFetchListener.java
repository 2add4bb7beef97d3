package com.welvaren.sdk.base.database;

import android.util.Log;

/**
 * Listener of the GAID lookup started while DeviceInfo is built: keeps the first value found.
 */
class GaidFetchListener implements GaidCallback {
	final DeviceInfo owner;

	GaidFetchListener(DeviceInfo owner) {
		this.owner = owner;
	}

	public void onFinish(String gaid) {
		owner.defaultGaid = gaid;
		Log.i("sdk", "gaid ready");
	}
}
