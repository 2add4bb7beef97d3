/*
 * initLanguage first lets a subclass set defaultLanguage in initDefaultLanguage, then writes that
 * value to the preference only if no language is stored yet.
 */
package com.welvaren.base.plugin.base;

import android.content.Context;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.utils.Ut;

/**
 * The language kept in "welvaren_hw_lang_pref"/"language"; a platform gives the default.
 */
public class BaseLanguage {
	protected String defaultLanguage = "en";

	/**
	 * Empty here, so without an override the default stays "en".
	 */
	protected void initDefaultLanguage() {
	}

	protected void initLanguage(Context context) {
		initDefaultLanguage();
		// A stored choice is kept; a saved "ru" stays even when the default is "en".
		if (Ut.isStringEmpty(Ut.getStringParam(context, "welvaren_hw_lang_pref", "language", ""))) {
			Ut.setStringParam(context, "welvaren_hw_lang_pref", "language", defaultLanguage);
		}
	}

	public static String getCurrentSpecLang() {
		return WelvarenLanguage.getLocale();
	}
}
