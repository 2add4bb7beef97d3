package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.lanvelor.fnsdk.GameFixture;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.welvaren.sdk.base.database.DbManager;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.ui.view.AbstractLoginView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends GameFixture {
	SsjjFNUser loggedIn;
	String failed;
	boolean loggedOut;

	@Before
	public void freshLoginManager() {
		ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LoginManager.class, "currentUser", null);
		ReflectionHelpers.setStaticField(LoginManager.class, "loginDialog", null);
		ReflectionHelpers.setStaticField(DbManager.class, "dbHelper", null);
		DbManager.init(activity);
		DbManager.getDatabase().delete("dn", null, null);
	}

	void login() throws Exception {
		loggedIn = null;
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
				loggedIn = user;
			}

			public void onLogout() {
				loggedOut = true;
			}
		});
		SsjjFNSDK.getInstance().login(activity);
		idleUntil(() -> loggedIn != null || failed != null || page() != null);
	}

	ItemBinding user() {
		return LoginManager.getInstance().getCurrentUser();
	}

	static Object page() {
		return ReflectionHelpers.getField(LoginManager.getInstance(), "currentView");
	}

	static void click(String view) {
		((View) ReflectionHelpers.getField(page(), view)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void type(String name, String pwd) {
		AbstractLoginView v = (AbstractLoginView) page();
		v.inputBarUser.input.setText(name);
		v.inputBarPsw.input.setText(pwd);
	}

	/** As a guest: switch user shows the welcome-back panel, whose switch button opens the login panel. */
	void openLoginPanel() throws Exception {
		login();
		idleUntil(() -> loggedIn != null);
		loggedIn = null;
		SsjjFNSDK.getInstance().switchUser(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click("mIvSwitch");
	}

	void register(String name, String pwd) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "user/entry/register").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("user_name=" + name + "&user_pwd=" + pwd).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void firstStartLogsInAsGuest() throws Exception {
		login();
		idleUntil(() -> loggedIn != null || failed != null);
		assertTrue(user().isGuest());
		assertEquals(user().suid, loggedIn.uid);
	}

	@Test
	public void registerFromTheLoginPanel() throws Exception {
		openLoginPanel();
		click("mIvSwitch");
		type("newplayer", "secret12");
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals("newplayer", user().username);
		assertEquals(user().suid, loggedIn.uid);
	}

	@Test
	public void accountLoginAndWrongPassword() throws Exception {
		register("player1", "secret12");
		openLoginPanel();
		click("mIvOfficialLogin");
		type("player1", "wrong123");
		click("mIvConfirm");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(null, loggedIn);
		type("player1", "secret12");
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals("player1", user().username);
	}

	@Test
	public void autoLoginWelcomesTheSavedGuestBack() throws Exception {
		login();
		idleUntil(() -> loggedIn != null);
		String suid = loggedIn.uid;
		login();
		idleUntil(() -> page() != null && page().getClass().getSimpleName().equals("XnwlWelBackView"));
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals(suid, loggedIn.uid);
	}

	@Test
	public void facebookButtonLogsInWithTheToken() throws Exception {
		openLoginPanel();
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1"));
		click("mIvFbLogin");
		idleUntil(() -> loggedIn != null);
		assertTrue(user().username.endsWith("@facebook"));
	}
}
