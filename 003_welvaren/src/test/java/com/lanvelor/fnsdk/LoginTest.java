/*
 * Tests the login screen the SDK shows when the account saved on the device cannot log in by
 * itself. `openLoginScreen()` registers alice and saves her with a stale auto-login string, calls
 * login, and waits for the dialog holding the official-login button. `submit()` opens that form,
 * fills its first two visible fields and presses Done. The assertions read `userEvent` and `user`
 * from GameFixture. `country()` reads the running test's name through the TestName rule, so a
 * single test can switch to the RU SDK.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The account saved on the device does not log in by itself, so login shows the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameFixture {
	/**
	 * This is the view id of the official login button; the tests use +1 for Facebook and +2 for
	 * Google on the same screen.
	 */
	private static final int OFFICIAL_LOGIN = 10101;

	/**
	 * This is set by `openLoginScreen()`, and its suid is compared with the user the game
	 * receives.
	 */
	private JSONObject alice;

	/**
	 * This must be public for JUnit to apply the rule; `country()` depends on it holding the
	 * current method name.
	 */
	@Rule
	public TestName name = new TestName();

	/** Tests named for a Russian player run in the RU SDK (country 2). */
	@Override
	protected String country() {
		// For example, `aRussianPlayerSeesTheLoginScreenInRussian` gives "2", and every other test
		// here gives "1".
		return name.getMethodName().contains("Russian") ? "2" : "1";
	}

	private void openLoginScreen() throws Exception {
		alice = register("alice", "secret1");
		// The copy keeps `put` from changing `alice` itself, since `JSONObject.put` changes the
		// object in place.
		savedOnDevice(new JSONObject(alice.toString()).put("autoStr", "expired"));
		SsjjFNSDK.getInstance().login(activity);
		// Both checks are needed; the latest dialog may exist before the official-login button has
		// been added to it.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN) != null);
	}

	/** Types name and password into the official login form and submits it. */
	static void submit(String name, String password) {
		// The form is opened first; `collect` only takes shown views, so its fields would be
		// missing otherwise.
		ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN).performClick();
		List<EditText> fields = new ArrayList<EditText>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, fields);
		// Fields come in depth-first tree order, and the code takes the first as the name and the
		// second as the password.
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		// Done on the password field submits the form.
		fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * This walks the tree depth-first, parents before children, and adds every shown instance of
	 * `type`. Hidden groups are still walked, but their children fail `isShown` too.
	 */
	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v) && v.isShown()) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, found);
		}
	}

	@Test
	public void accountLoginOnTheLoginScreenGivesTheGameItsUser() throws Exception {
		openLoginScreen();
		submit("alice", "secret1");
		idleUntil(() -> userEvent != null);
		assertEquals("login", userEvent);
		assertEquals(alice.getString("suid"), user.uid);
		assertEquals("alice", user.name);
		JSONObject ext = new JSONObject(user.ext);
		assertEquals(alice.getString("suid"), ext.getString("suid"));
		assertEquals("alice", ext.getString("username"));
		assertEquals("0", ext.getString("isTempAccount"));
		assertEquals("1001", ext.getString("fngid"));
		assertEquals("77", ext.getString("fnpid"));
		// The session's signatures and auto-login string stay out of the device log.
		for (String secret : new String[] {ext.getString("signStr"), ext.getString("suidSignStr"), ext.getString("autoStr")}) {
			// `ShadowLog` holds every log call made during this test, so any line that contains a
			// secret fails the check.
			assertFalse(secret, ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(secret)));
		}
	}

	@Test
	public void anUnreachableServerIsLoginFailed() throws Exception {
		openLoginScreen();
		// The server stops only after the screen is open, so only the submit's request fails.
		server.stop();
		submit("alice", "secret1");
		idleUntil(() -> userEvent != null);
		assertEquals("failed: 登錄異常： Login failed", userEvent);
	}

	/** The sign-in screen answers the game's Activity, which hands the result on to the SDK. */
	@Test
	public void aGoogleSignInResultForwardedByTheGameLogsIn() throws Exception {
		openLoginScreen();
		// The Google button starts the sign-in activity for a result; its request code must be
		// passed back unchanged.
		ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN + 2).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		SsjjFNSDK.getInstance().onActivityResult(signIn.requestCode, Activity.RESULT_OK, new Intent().putExtra("id_token", "google-token-g9"));
		idleUntil(() -> userEvent != null);
		assertEquals("login", userEvent);
		assertTrue(user.name.endsWith("@google"));
	}

	/** L5: the Facebook sign-in answers the same way: a cancelled one logs nobody in, one with a token and user id does. */
	@Test
	public void aFacebookSignInResultLogsInAndACancelledOneDoesNot() throws Exception {
		// The token is cleared so that a token left by another test cannot let the Facebook button
		// log in without starting the sign-in activity.
		AccessToken.setCurrentAccessToken(null);
		openLoginScreen();
		ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN + 1).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		SsjjFNSDK.getInstance().onActivityResult(signIn.requestCode, Activity.RESULT_CANCELED, null);
		// This is checked at once, without idling; the cancel must not have produced any event
		// synchronously.
		assertNull(userEvent);

		// The login screen is still the latest dialog, so the same button can start a second
		// sign-in.
		ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN + 1).performClick();
		signIn = shadowOf(activity).getNextStartedActivityForResult();
		SsjjFNSDK.getInstance().onActivityResult(signIn.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "fb-token-l5").putExtra("user_id", "100005"));
		idleUntil(() -> userEvent != null);
		assertEquals("login", userEvent);
		assertTrue(user.name.endsWith("@facebook"));
	}

	@Test
	public void backTwiceOnTheLoginScreenIsLoginCancel() throws Exception {
		openLoginScreen();
		Dialog screen = ShadowDialog.getLatestDialog();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The event is only awaited after the second Back.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idleUntil(() -> userEvent != null);
		assertEquals("cancel", userEvent);
	}

	/** Binding an account that is no guest: the SDK says so and the game hears code 1. */
	@Test
	public void bindingAFormalAccountAnswersCode1() throws Exception {
		logIn(register("erin", "secret1"));
		// The one-element array lets the lambda write the code; -1 marks "not answered yet".
		int[] code = {-1};
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_bindTempAccount", new SsjjFNParams(), (c, m, p) -> code[0] = c);
		idleUntil(() -> code[0] != -1);
		assertEquals(1, code[0]);
		// The SDK also shows an alert explaining the refusal.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aRussianPlayerSeesTheLoginScreenInRussian() throws Exception {
		openLoginScreen();
		// The form is opened so that its fields and their hints are among the shown views
		// collected.
		ShadowDialog.getLatestDialog().findViewById(OFFICIAL_LOGIN).performClick();
		List<TextView> views = new ArrayList<TextView>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, views);
		StringBuilder texts = new StringBuilder();
		for (TextView v : views) {
			// Hints are included because an empty password field shows its prompt only as a hint.
			texts.append(v.getText()).append(" | ").append(v.getHint()).append('\n');
		}
		assertTrue(texts.toString(), texts.toString().contains("Введите пароль"));
		// `(?s)` lets `.` cross the newlines between entries; `\p{IsHan}` matches any Han
		// character left untranslated.
		assertFalse(texts.toString(), texts.toString().matches("(?s).*\\p{IsHan}.*"));
	}
}
