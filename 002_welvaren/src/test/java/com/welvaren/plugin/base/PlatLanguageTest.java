/*
 * Checks that a stored HK1 region forces the language to zh_tw at start-up, while RU keeps the
 * stored en.
 */
package com.welvaren.plugin.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welvaren.utils.Ut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatLanguageTest {

	/**
	 * Seeds the language "en" and the given region, then runs initLanguage. It requires the region
	 * entry to be used up, so that it reads back empty, and returns the stored language.
	 */
	String languageAfterInit(String region) {
		Context context = RuntimeEnvironment.getApplication();
		Ut.setStringParam(context, "welvaren_hw_lang_pref", "language", "en");
		Ut.setStringParam(context, "_region_", "region", region);
		new PlatLanguage().initLanguage(context);
		assertEquals("", Ut.getStringParam(context, "_region_", "region", ""));
		return Ut.getStringParam(context, "welvaren_hw_lang_pref", "language", "");
	}

	@Test
	public void storedHk1RegionPinsTraditionalChinese() {
		assertEquals("zh_tw", languageAfterInit("HK1"));
		assertEquals("en", languageAfterInit("RU"));
	}
}
