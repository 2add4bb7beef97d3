package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.i;

import org.json.JSONObject;

/**
 * Translates a text into the player's language with the translation service the plug-in config
 * names ("google"). The service address is the manifest meta-data com.welvaren.translate.url (the
 * game's API key may ride in its query), else the service's own.
 */
public class ContentTranslator {
	public static final String DEFAULT_URL = "https://translation.googleapis.com/language/translate/v2";

	/**
	 * code 0 with the translated text as msg, 1 with the error on failure; on the main thread.
	 */
	public static void translate(Context context, String content, final SsjjBaseListener listener) {
		g params = new g();
		params.d("q", content);
		params.d("target", targetLanguage());
		params.d("format", "text");
		String url = AppUtil.getMetaData(context, "com.welvaren.translate.url", DEFAULT_URL);
		new b_2().a(e.POST, url, params, new d() {
			@Override
			public void onSuccess(i response) {
				try {
					JSONObject first = new JSONObject((String) response.a).getJSONObject("data")
							.getJSONArray("translations").getJSONObject(0);
					listener.onCallback(0, first.getString("translatedText"), new SsjjHaiWaiParams());
				} catch (Exception ex) {
					listener.onCallback(1, "bad translation answer: " + response.a, new SsjjHaiWaiParams());
				}
			}

			@Override
			public void onFailure(b error, String msg) {
				listener.onCallback(1, msg, new SsjjHaiWaiParams());
			}
		});
	}

	/**
	 * The SDK's locale ("zh_tw", "jpn", "ger", ...) as the service's language code.
	 */
	static String targetLanguage() {
		String locale = WelvarenLanguage.getLocale();
		if ("jpn".equals(locale)) {
			return "ja";
		} else if ("ger".equals(locale)) {
			return "de";
		}
		return locale.replace('_', '-');
	}
}
