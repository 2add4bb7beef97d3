package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.language.LanguageManager;
import com.welvaren.language.LanguageTranslator;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.util.common.file.FileUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UI text lookup. The key is the source (Chinese) text; the translation comes from the asset
 * "<WelvarenLanguage.getLanguageFileDir()>/strings.json", a JSON object of key -> text. A key
 * without an entry, or any lookup before WelvarenSDK.appContext is set, gives the key itself.
 * The file is read again when the current region's folder changes.
 */
public class StringRes {
	private static final String FILE_NAME = "strings.json";
	private static final LanguageManager manager = new LanguageManager();
	private static Map<String, String> strings = new HashMap<String, String>();
	private static String loadedDir;

	public static synchronized String get(String key) {
		Context context = WelvarenSDK.appContext;
		if (key == null || context == null) {
			return key;
		}
		String dir = WelvarenLanguage.getLanguageFileDir();
		if (!dir.equals(loadedDir)) {
			manager.setDelegate(new LanguageTranslator(context));
			strings = load(context, dir + "/" + FILE_NAME);
			loadedDir = dir;
		}
		return manager.translate(strings, key);
	}

	public static String getString(String key) {
		return get(key);
	}

	public static String getText(String key) {
		return get(key);
	}

	public static String localize(String key) {
		return get(key);
	}

	public static String translate(String key) {
		return get(key);
	}

	private static Map<String, String> load(Context context, String path) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(FileUtils.readAssetText(context, path));
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				map.put(k, json.optString(k));
			}
		} catch (Exception e) {
			SdkLog.info("StringRes", "no language file " + path + ": " + e);
		}
		return map;
	}
}
