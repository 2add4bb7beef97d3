/*
 * Converts dp to pixels for the plug-in through the SDK's DisplayUtil.dpToPx.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;

import com.welvaren.sdk.module.pay.util.DisplayUtil;

public class DensityUtils extends DisplayUtil {

	public static int dpIntToPx(Context context, int dp) {
		return dpToPx(context, dp);
	}
}
