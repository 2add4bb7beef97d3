/*
 * Logs in as bob, calls switchUser and waits for the dialog whose view 10201 holds the
 * welcome-back panel; child 2 is the switch button and child 3 the continue button. Switching
 * leads to the login form (view 10101) and must report "switch" with carol's uid and name.
 * Continuing while isNotCallbackIfAccountSame is set must close the dialog and report nothing.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.ViewGroup;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.platform.FNConfigHR;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * switchUser shows the welcome-back panel of the logged-in account (switch / continue).
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest extends GameFixture {
	private static final int WELCOME_CONTENT = 10201;

	/** The panel's content: welcome text, user name, the switch button, the continue button. */
	private ViewGroup welcomeBack() throws Exception {
		logIn(register("bob", "secret1"));
		// userEvent is cleared after logIn, so only events caused by the switch are seen.
		userEvent = null;
		SsjjFNSDK.getInstance().switchUser(activity);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(WELCOME_CONTENT) != null);
		return (ViewGroup) ShadowDialog.getLatestDialog().findViewById(WELCOME_CONTENT);
	}

	@Test
	public void switchingToAnotherAccountIsHeardAsSwitchUser() throws Exception {
		JSONObject carol = register("carol", "secret2");
		welcomeBack().getChildAt(2).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(10101) != null);
		LoginTest.submit("carol", "secret2");
		idleUntil(() -> userEvent != null);
		assertEquals("switch", userEvent);
		// user's uid must equal the suid the server gave carol when she registered.
		assertEquals(carol.getString("suid"), user.uid);
		assertEquals("carol", user.name);
	}

	@Test
	public void continuingWithTheSameAccountIsNotHeardWhenConfigured() throws Exception {
		// The flag is static, so it is reset in finally and other tests see the default.
		FNConfigHR.isNotCallbackIfAccountSame = true;
		try {
			ViewGroup panel = welcomeBack();
			Dialog dialog = ShadowDialog.getLatestDialog();
			panel.getChildAt(3).performClick();
			idleUntil(() -> !dialog.isShowing());
			assertFalse(dialog.isShowing());
			assertNull(userEvent);
		} finally {
			FNConfigHR.isNotCallbackIfAccountSame = false;
		}
	}
}
