/*
 * Checks string lookup by key under two languages. A key with an entry gives different text after
 * init for Russian and after the region switches to English. A key with no entry comes back
 * unchanged.
 */
package com.welvaren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenSdkTypeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringResTest {

	@Test
	public void knownKeyFollowsTheLanguageAndUnknownKeyComesBackAsItself() {
		WelvarenSDK.appContext = RuntimeEnvironment.getApplication();
		WelvarenLanguage.init(WelvarenSDK.appContext, WelvarenSdkTypeUtil.SdkType.RU);
		String russian = StringRes.get("確定");
		// The region switches after init. The third assertion needs the same key to give text that
		// differs from the Russian lookup.
		WelvarenLanguage.setRegion(WelvarenLanguage.EN);
		String english = StringRes.getString("確定");

		assertNotEquals("確定", russian);
		assertNotEquals("確定", english);
		assertNotEquals(russian, english);
		assertEquals("沒有這條", StringRes.get("沒有這條"));
	}
}
