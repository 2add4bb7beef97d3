/*
 * Drives the SDK login screens from the fixture's game activity. It covers guest first login,
 * registration, account login, welcome-back, the Facebook, Google and Apple buttons, the
 * saved-account list, guest binding, the mailed reset, region change, a punishment alert and the
 * exit dialog. Screens are reached by reflection: page() reads LoginManager's currentView, and
 * click and type fetch private view fields by name. After clicking, the main looper runs so posted
 * work completes. Outcomes arrive through the user listener that login() installs, which writes
 * loggedIn or failed.
 */
package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.lanvelor.fnsdk.GameFixture;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.changeregion.ChangeRegionView;
import com.welvaren.sdk.base.login.changeregion.view.AccountNotFoundView;
import com.welvaren.sdk.base.login.changeregion.view.RegionUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends GameFixture {
	SsjjFNUser loggedIn;
	/**
	 * login() never resets failed. Once a failure or cancel is heard it stays set for the rest of
	 * the test, and later waits that accept failed != null return at once.
	 */
	String failed;
	/** What the game heard of its bindTmpAccount: code and bound user name. */
	String bound;

	@Rule
	public TestName name = new TestName();

	/** Tests named for Hk1 run in the hw1-hk region (country 3), those named for Yof in the default SDK (country 5). */
	@Override
	protected String country() {
		// For example, forgotPasswordHk1MailsTheAccount gives "3",
		// unknownAccountYofOffersToChangeRegion gives "5", and any other name gives "1". Hk1 is
		// tested first, so a name holding both gets "3".
		return name.getMethodName().contains("Hk1") ? "3" : name.getMethodName().contains("Yof") ? "5" : "1";
	}

	@Before
	public void freshLoginManager() {
		newDevice();
		// The current Facebook token is static, so clearing it keeps a token set by one test away
		// from the next test's Facebook button.
		AccessToken.setCurrentAccessToken(null);
	}

	void login() throws Exception {
		// Cleared so that the wait ends on this login's answer, not on a user left over from an
		// earlier login.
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
			}
		});
		SsjjFNSDK.getInstance().login(activity);
		// The wait also ends as soon as LoginManager shows any screen. Callers then wait again for
		// the outcome they need.
		idleUntil(() -> loggedIn != null || failed != null || page() != null);
	}

	ItemBinding user() {
		return LoginManager.getInstance().getCurrentUser();
	}

	static Object page() {
		// This reads LoginManager's private currentView field, so renaming that field breaks
		// page(), click and type and every test built on them.
		return ReflectionHelpers.getField(LoginManager.getInstance(), "currentView");
	}

	static void click(String view) {
		((View) ReflectionHelpers.getField(page(), view)).performClick();
		// idleFor moves the clock one second and runs delayed tasks as well as posted ones, so the
		// next screen is in place before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Both input bars must be on the current screen. The text goes into the editText inside
	 * inputBarUser and inputBarPsw.
	 */
	static void type(String name, String pwd) {
		((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "inputBarUser"), "editText")).setText(name);
		((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "inputBarPsw"), "editText")).setText(pwd);
	}

	/** The page (a LoginBasePage, the tag of its root view) of the given class in a dialog. */
	static Object dialogPage(View root, Class<?> type) {
		// The tag is checked before the children, so the outermost matching page wins. It returns
		// null when no view in the tree carries one.
		if (type.isInstance(root.getTag())) {
			return root.getTag();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Object page = dialogPage(((ViewGroup) root).getChildAt(i), type);
			if (page != null) {
				return page;
			}
		}
		return null;
	}

	static void clickIn(Class<?> pageType, String view) {
		Object page = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Keeps the page from the first shown dialog that holds one; later dialogs are not
			// searched once page is set.
			page = page != null ? page : dialogPage(d.getWindow().getDecorView(), pageType);
		}
		((View) ReflectionHelpers.getField(page, view)).performClick();
		// Only idle() here, which runs tasks already due without moving the clock, unlike click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View root, Class<?> type) {
		// The loop condition stops at once when root itself matches. Otherwise it returns the
		// first match depth-first, or null.
		for (int i = 0; !type.isInstance(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), type);
			if (v != null) {
				return v;
			}
		}
		return type.isInstance(root) ? root : null;
	}

	static void clickAll(View root, Class<?> type, int id) {
		// Clicks every view of the type with this id, across the whole tree, and does not look
		// inside a clicked view. With View.NO_ID, as the exit test passes, it clicks each Button
		// that has no id set.
		if (type.isInstance(root) && root.getId() == id) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickAll(((ViewGroup) root).getChildAt(i), type, id);
			}
		}
	}

	/** The saved-account row of the official login screen's drop-down list. */
	static View savedUserRow(String name, String part) {
		((View) ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "inputBarUser"), "ivAction")).performClick();
		// The ivAction click just above opens the drop-down. Each row view is built fresh from the
		// adapter, and its tag holds the row's user and child views, read by name. Null means no
		// row has that name, which the delete test relies on.
		ListView list = ReflectionHelpers.getField(page(), "lvUser");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getView(i, null, list).getTag();
			ItemBinding user = ReflectionHelpers.getField(row, "user");
			if (user != null && name.equals(user.username)) {
				return ReflectionHelpers.getField(row, part);
			}
		}
		return null;
	}

	/** As a guest: switch user shows the welcome-back panel, whose switch button opens the login panel. */
	void openLoginPanel() throws Exception {
		login();
		// login() may return when a screen shows, so this waits for the guest login itself.
		idleUntil(() -> loggedIn != null);
		openLoginPanelAgain();
	}

	void openLoginPanelAgain() throws Exception {
		// Cleared so the test's next wait ends only on the login that follows.
		loggedIn = null;
		SsjjFNSDK.getInstance().switchUser(activity);
		// One second lets the welcome-back panel appear before its mIvSwitch is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click("mIvSwitch");
	}

	@Test
	public void firstStartLogsInAsGuest() throws Exception {
		login();
		idleUntil(() -> loggedIn != null || failed != null);
		assertTrue(user().isGuest());
		// user() is LoginManager's current user; its suid must equal the uid the game was told.
		assertEquals(user().suid, loggedIn.uid);
	}

	@Test
	public void registerFromTheLoginPanel() throws Exception {
		openLoginPanel();
		// On the login panel, mIvSwitch leads to the form where typing and confirm create
		// newplayer, as the username assertion checks.
		click("mIvSwitch");
		type("newplayer", "secret12");
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals("newplayer", user().username);
		assertEquals(user().suid, loggedIn.uid);
	}

	@Test
	public void accountLoginAndWrongPassword() throws Exception {
		// register comes from the fixture and creates player1 before any screen opens.
		register("player1", "secret12");
		openLoginPanel();
		click("mIvOfficialLogin");
		type("player1", "wrong123");
		click("mIvConfirm");
		// A wrong password must show an alert and leave loggedIn null. The same screen then
		// accepts the right password without being reopened.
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
		// With a saved guest, the second login stops on XnwlWelBackView instead of logging in at
		// once. Confirming must give the same uid, and ext is JSON whose isTempAccount is "1".
		login();
		idleUntil(() -> page() != null && page().getClass().getSimpleName().equals("XnwlWelBackView"));
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals(suid, loggedIn.uid);
		assertEquals("1", new JSONObject(loggedIn.ext).getString("isTempAccount"));
	}

	/** Logout, then login: the guest played before the logged-out account; login welcomes the guest back on a shown screen. */
	@Test
	public void loginAfterLogoutWelcomesTheOtherSavedAccountBack() throws Exception {
		String guest = welcomeBackAfterLogout();
		// loginDialog is a private static field of LoginManager. The welcome back must be showing
		// in it, not only set as currentView.
		assertTrue(((Dialog) ReflectionHelpers.getStaticField(LoginManager.class, "loginDialog")).isShowing());
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals(guest, loggedIn.uid);
	}

	/** login() again while the welcome back shows, past the 2 s guard: the first screen's late dismiss leaves the new login alone. */
	@Test
	public void loginAgainWhileTheWelcomeBackShowsIsHeard() throws Exception {
		String guest = welcomeBackAfterLogout();
		// lastLoginTime is set to 0 so this login() counts as past the guard, whatever the clock
		// reads.
		ReflectionHelpers.setField(LoginManager.getInstance(), "lastLoginTime", 0L);
		login();
		idleUntil(() -> page() != null && page().getClass().getSimpleName().equals("XnwlWelBackView"));
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals(guest, loggedIn.uid);
	}

	/** The guest logs in, then a saved account that logs out: login shows the guest's welcome back; answers the guest's uid. */
	private String welcomeBackAfterLogout() throws Exception {
		login();
		idleUntil(() -> loggedIn != null);
		String guest = loggedIn.uid;
		// SLOT_A is set to null before dora is registered and saved on the device.
		LoginManager.getInstance().getUserStore().putSlot(null, UserStore.SLOT_A);
		savedOnDevice(register("dora", "secret1"));
		login();
		// login() may return on a screen, so this waits until an account other than the guest is
		// logged in.
		idleUntil(() -> loggedIn != null && !loggedIn.uid.equals(guest));
		SsjjFNSDK.getInstance().logout(activity);
		login();
		idleUntil(() -> page() != null && page().getClass().getSimpleName().equals("XnwlWelBackView"));
		return guest;
	}

	@Test
	public void facebookButtonLogsInWithTheToken() throws Exception {
		openLoginPanel();
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1"));
		click("mIvFbLogin");
		idleUntil(() -> loggedIn != null);
		assertTrue(user().username.endsWith("@facebook"));
	}

	@Test
	public void googleButtonLogsInWithTheSignInResult() throws Exception {
		openLoginPanel();
		click("mIvGoogleLogin");
		// The Google button starts an activity for result on the game activity. Its request code
		// is read back, and the SDK's onActivityResult gets an id_token extra as sign-in would
		// return it.
		int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		SsjjFNSDK.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("id_token", "g-token-1"));
		idleUntil(() -> loggedIn != null);
		assertTrue(user().username.endsWith("@google"));
	}

	@Test
	public void appleButtonLogsInWhenAppleRedirectsBack() throws Exception {
		openLoginPanel();
		click("mIvAppleLogin");
		// The Apple button opens a dialog whose WebView loads the authorize page. Giving its
		// client the server's login_with_token URL, with the token in the fragment, plays the
		// redirect back.
		WebView web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://appleid.apple.com/auth/authorize?"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				server.getBaseUrl() + "user/apple/login_with_token#id_token=apple-token-1&code=c1&state=example");
		idleUntil(() -> loggedIn != null);
		assertTrue(user().username.endsWith("@apple"));
	}

	@Test
	public void savedAccountListPicksAndDeletes() throws Exception {
		openLoginPanel();
		String guest = user().username;
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-2"));
		click("mIvFbLogin");
		idleUntil(() -> loggedIn != null);
		String fb = user().username;
		openLoginPanelAgain();
		click("mIvOfficialLogin");
		// Both the guest and the Facebook account are saved by now. Deleting the Facebook row asks
		// for confirmation, and the positive button must remove it from the list and from the
		// UserStore.
		savedUserRow(fb, "deleteButton").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, savedUserRow(fb, "root"));
		assertEquals(null, UserStore.findUserByName(LoginManager.getInstance().getUserStore().listUsers(), fb));
		// Picking the guest's row fills the form, so confirm alone logs the guest in.
		savedUserRow(guest, "root").performClick();
		click("mIvConfirm");
		idleUntil(() -> loggedIn != null);
		assertEquals(guest, user().username);
	}

	/** A guest logs in and the game calls bindTmpAccount, which opens the bind page; answers the guest's suid. */
	private String guestOpensBind() throws Exception {
		login();
		idleUntil(() -> loggedIn != null);
		// The callback keeps the code and bound username as one string, for example "0 bound1"
		// after binding to bound1.
		Welvaren.getInstance().bindTmpAccount(activity, (code, msg, params) -> bound = code + " " + params.get("username"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return loggedIn.uid;
	}

	@Test
	public void guestBindsToANewAccount() throws Exception {
		String suid = guestOpensBind();
		click("mIvOfficialBind");
		type("bound1", "secret12");
		click("mIvConfirm");
		idleUntil(() -> bound != null);
		assertEquals("0 bound1", bound);
		// The bind keeps the guest's suid: the current user afterwards has the suid the guest had.
		assertEquals(suid, user().suid);
	}

	@Test
	public void forgotPasswordHk1MailsTheAccount() throws Exception {
		register("mailer@example.com", "secret12");
		openLoginPanel();
		click("mIvOfficialLogin");
		type("mailer@example.com", "wrong123");
		click("mIvConfirm");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// In this region, the wrong-password alert's positive button opens the screen that has
		// mIvSend. mIvSend has the server record a sent mail.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click("mIvSend");
		// The wait is for mType to reach 8. After another second it must still be 8, not moved on.
		idleUntil(() -> (int) ReflectionHelpers.getField(page(), "mType") == 8);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("yes", server.records("mail").get(0).get("sent"));
		assertEquals(8, (int) ReflectionHelpers.getField(page(), "mType"));
		// mIvLoginMail opens a dialog whose WebView loads the mailbox address for the account's
		// mail domain.
		click("mIvLoginMail");
		WebView mailbox = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertEquals("http://www.126.com/", shadowOf(mailbox).getLastLoadedUrl());
	}

	@Test
	public void unknownAccountYofOffersToChangeRegion() throws Exception {
		openLoginPanel();
		click("mIvOfficialLogin");
		for (int i = 1; i <= 3; i++) {
			// failures is an effectively final copy for the lambda. Each wait ends once the static
			// loginFailCount reaches that round's number.
			int failures = i;
			type("nobody" + i, "secret12");
			click("mIvConfirm");
			idleUntil(() -> LoginManager.loginFailCount == failures);
		}
		// Chooses whichever of asia and europe is not current, so a change shows whatever region
		// the device starts in.
		String other = "asia".equals(RegionUtils.getCurrentLocation()) ? "europe" : "asia";
		clickIn(AccountNotFoundView.class, "switchRegionButton");
		clickIn(ChangeRegionView.class, other + "Radio");
		clickIn(ChangeRegionView.class, "confirmButton");
		assertEquals(other, RegionUtils.getCurrentLocation());
	}

	@Test
	public void punishedUserIsWarnedBeforeTheLoginEnds() throws Exception {
		// The server marks user 10001 with forbid. The login must stop at a showing alert and
		// report no success.
		server.settings.put("punished_users", "10001:forbid");
		login();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(null, loggedIn);
	}

	@Test
	public void guestBindsToGoogle() throws Exception {
		String suid = guestOpensBind();
		click("mIvGoogleBind");
		// As with the Google login, the request code from the game activity routes an id_token
		// back. bound must start with code 0 and end with an @google name.
		int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		SsjjFNSDK.getInstance().onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("id_token", "g-token-2"));
		idleUntil(() -> bound != null);
		assertTrue(bound, bound.startsWith("0 ") && bound.endsWith("@google"));
		assertEquals(suid, user().suid);
	}

	@Test
	public void guestBindsToApple() throws Exception {
		String suid = guestOpensBind();
		click("mIvAppleBind");
		WebView web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://appleid.apple.com/auth/authorize?"));
		// The redirect URL carries the Apple token in its fragment. The bind must report code 0
		// and an @apple name while the suid stays the guest's.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				server.getBaseUrl() + "user/apple/login_with_token#id_token=apple-token-2&code=c2&state=example");
		idleUntil(() -> bound != null);
		assertTrue(bound, bound.startsWith("0 ") && bound.endsWith("@apple"));
		assertEquals(suid, user().suid);
	}

	@Test
	public void exitDialogLogsOut() throws Exception {
		login();
		idleUntil(() -> loggedIn != null);
		boolean[] exited = new boolean[1];
		SsjjFNSDK.getInstance().showPlatformExitDialog(() -> exited[0] = true);
		shadowOf(Looper.getMainLooper()).idle();
		// Every id-less Button in the exit dialog is clicked. That must run the callback and send
		// a social log holding sdk_exit.
		clickAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, View.NO_ID);
		assertTrue(exited[0]);
		idleUntil(() -> !server.records("social_log").isEmpty());
		assertTrue(server.records("social_log").get(0).get("data").contains("sdk_exit"));
	}
}
