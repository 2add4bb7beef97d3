package com.welvaren.language;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.WelvarenSDK;

import java.util.Map;

/**
 * Translates keys through a string map; the examine flag is read once from WelvarenSDK when the
 * translator is built.
 */
public class LanguageTranslator implements LanguageStrategy {
	private Context context;
	private boolean examineMode = true;

	public LanguageTranslator(Context context) {
		this.context = context;
		this.examineMode = WelvarenSDK.isOpenExamineMode();
	}

	@Override
	public boolean isExamineMode() {
		return examineMode;
	}

	@Override
	public String translate(Map map, String key) {
		String str = (String) map.get(key);
		if ("".equals(str) || str == null) {
			Log.d("BaseLanguageUtils", "\"" + key + "\"");
		}
		// A missing or empty entry is logged and the key itself is returned, so untranslated text
		// shows the raw key.
		return ("".equals(str) || str == null) ? key : str;
	}
}
