package com.welvaren.base.plugin.base.init.locale;

import com.welvaren.sdk.StringRes;

public class TextLocalizer {
	public static String localize(String key) {
		return StringRes.localize(key);
	}
}
