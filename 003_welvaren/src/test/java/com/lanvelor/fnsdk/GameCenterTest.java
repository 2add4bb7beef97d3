/*
 * Checks that showGameCenter shows an FNTestDialog. It also checks that isSurportFunc reports
 * logout while FNConfigHR.isDebug is false, and reports switchUser but not logout while it is
 * true.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.platform.FNConfigHR;
import com.lanvelor.fnsdk.platform.FNTestDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game center is the test panel; the functions a game may offer differ in debug and release.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest extends GameFixture {

	@Test
	public void showGameCenterOpensTheTestPanel() {
		SsjjFNSDK.getInstance().showGameCenter(activity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof FNTestDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logoutIsOfferedInReleaseOnly() {
		// Runs with isDebug false, the value the finally puts back.
		assertTrue(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout));
		// isDebug is static and shared with every later test, so the finally restores it even when
		// an assertion fails.
		FNConfigHR.isDebug = true;
		try {
			assertFalse(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout));
			assertTrue(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser));
		} finally {
			FNConfigHR.isDebug = false;
		}
	}
}
