package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.sdk.SdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exit and the platform's exit dialog; both send the SDK's exit log.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends GameFixture {
	/**
	 * Set by the game's exit callbacks; JUnit makes a new instance for each test, so it starts
	 * null.
	 */
	private String heard;

	private boolean exitLogged(String operation) {
		// Matches a record whose data contains both sdk_exit and the given operation text.
		return server.records("social_log").stream().anyMatch(r -> r.get("data").contains("sdk_exit") && r.get("data").contains(operation));
	}

	@Test
	public void exitCompletesAndTheSdkServiceSendsTheExitLog() throws Exception {
		logIn(register("evan", "secret1"));
		SsjjFNSDK.getInstance().exit(() -> heard = "completed");
		idleUntil(() -> heard != null);
		assertEquals("completed", heard);
		// exit starts SdkService through an intent that Robolectric only records, so the test
		// builds the service from that intent and starts it to send the log.
		Robolectric.buildService(SdkService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		idleUntil(() -> exitLogged("exit_success"));
		assertTrue(exitLogged("exit_success"));
	}

	@Test
	public void theExitDialogsLogoutButtonIsHeardAsExit() throws Exception {
		logIn(register("fay", "secret1"));
		SsjjFNSDK.getInstance().showPlatformExitDialog(() -> heard = "exit");
		// Waits for a dialog containing the view with id 10403; that view's parent holds the
		// buttons.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(10403) != null);
		ViewGroup account = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(10403).getParent();
		// Clicks every Button beside that view.
		for (int i = 0; i < account.getChildCount(); i++) {
			View v = account.getChildAt(i);
			if (v instanceof Button) {
				v.performClick();
			}
		}
		assertEquals("exit", heard);
		// The quotes keep this from matching exit_success.
		idleUntil(() -> exitLogged("\"exit\""));
		assertTrue(exitLogged("\"exit\""));
	}
}
