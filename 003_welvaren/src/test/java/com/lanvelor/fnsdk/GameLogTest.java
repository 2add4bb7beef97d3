/*
 * Calls logLoginFinish with a uid, then the four step logs. It then checks three places: the fnsdk
 * log tag for JSON fragments carrying that uid, Firebase's newly logged events for CreateRole, and
 * LoginManager.gameInfo for the role and server ids.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's step logs go to the FN log (with the uid of logLoginFinish) and to the SDK's
 * EventManager, whose loggers include Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLogTest extends GameFixture {

	private boolean fnLogged(String text) {
		return ShadowLog.getLogsForTag("fnsdk").stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void stepLogsReachTheFnLogAndTheSdkEventLoggers() throws Exception {
		FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
		// Counts the events logged before this test, so that only new ones are searched for
		// CreateRole.
		int before = firebase.getLoggedEvents().size();
		SsjjFNSDK.getInstance().logLoginFinish("uid-g8");
		SsjjFNSDK.getInstance().logSelectServer("s8", "Server Eight", "1");
		SsjjFNSDK.getInstance().logCreateRole("r8", "Hero8", "1", "s8");
		SsjjFNSDK.getInstance().logRoleLevel("2", "s8");
		SsjjFNSDK.getInstance().logEnterGame("r8", "Hero8", "2", "s8", "Server Eight");
		// The fragments are matched as exact text, so the key order and escaping of each logged
		// JSON are part of what is checked.
		assertTrue(fnLogged("\"event\":\"select_server\",") && fnLogged("\"serverId\":\"s8\",\"uid\":\"uid-g8\""));
		assertTrue(fnLogged("\"roleName\":\"Hero8\",\"uid\":\"uid-g8\""));
		assertTrue(fnLogged("\"roleLevel\":\"2\",\"uid\":\"uid-g8\",\"serverId\":\"s8\""));
		assertTrue(firebase.getLoggedEvents().subList(before, firebase.getLoggedEvents().size()).stream()
				.anyMatch(e -> e.getKey().equals("CreateRole")));
		// gameInfo holds the role and server ids that the create-role and enter-game calls passed.
		assertEquals("r8", LoginManager.gameInfo.roleId);
		assertEquals("s8", LoginManager.gameInfo.serverId);
	}
}
