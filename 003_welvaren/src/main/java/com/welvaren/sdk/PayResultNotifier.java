package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Shows the player the outcome of a payment check, as the text the server sent.
 */
public class PayResultNotifier {
	public static void show(Context context, String channel) {
		if (context != null && !SdkUtil.isEmpty(channel)) {
			DialogUtil.showLong(context, channel);
		}
	}
}
