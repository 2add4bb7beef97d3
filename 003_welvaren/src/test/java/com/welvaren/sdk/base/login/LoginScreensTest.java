package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.GameFixture;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends GameFixture {
	SsjjFNUser loggedIn;
	String failed;

	void login() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) {
				loggedIn = user;
			}

			public void onLoginFailed(String msg) {
				failed = msg;
			}

			public void onLoginCancel() {
				failed = "cancel";
			}

			public void onSwitchUser(SsjjFNUser user) {
			}

			public void onLogout() {
			}
		});
		SsjjFNSDK.getInstance().login(activity);
	}

	@Test
	public void firstStartLogsInAsGuest() throws Exception {
		login();
		idleUntil(() -> loggedIn != null || failed != null);
		assertEquals(null, failed);
		assertTrue(LoginManager.getInstance().getCurrentUser().isGuest());
		assertEquals(LoginManager.getInstance().getCurrentUser().suid, loggedIn.uid);
	}
}
