/*
 * Sets zh_tw as the default language and, before the base class picks the language, applies a
 * one-time region override saved in preferences.
 */
package com.welvaren.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.BaseLanguage;
import com.welvaren.utils.Ut;

public class PlatLanguage extends BaseLanguage {

	@Override
	protected void initDefaultLanguage() {
		defaultLanguage = "zh_tw";
	}

	@Override
	protected void initLanguage(Context context) {
		String region = Ut.getStringParam(context, "_region_", "region", "");
		if (!Ut.isStringEmpty(region)) {
			// Only region HK1 (any case) forces zh_tw; any other non-empty region is simply
			// cleared.
			if ("HK1".equalsIgnoreCase(region)) {
				Ut.setStringParam(context, "welvaren_hw_lang_pref", "language", "zh_tw");
			}
			// Clearing the saved region makes the override run once; later starts go straight to
			// the base logic.
			Ut.setStringParam(context, "_region_", "region", "");
		}
		super.initLanguage(context);
	}
	
	
}
