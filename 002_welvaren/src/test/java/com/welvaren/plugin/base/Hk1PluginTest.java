/*
 * Drives the plug-in end to end on a new device in country "3". It covers the forum page, a
 * permission call through hw_api_invoke, and the mailbox link shown after a reset mail. The login
 * pages are reached by reflection: page() reads LoginManager's current view, and click() and the
 * field reads use that page's private field names, so renaming those fields breaks these tests.
 */
package com.welvaren.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanvelor.fnsdk.GameFixture;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The plug-in reached from the running program, in the hw1-hk region (country 3).
 */
@RunWith(RobolectricTestRunner.class)
public class Hk1PluginTest extends GameFixture {
	/**
	 * Code and params of the last answer from special(); code stays null until that answer
	 * arrives.
	 */
	Integer code;
	SsjjFNParams out;

	@Override
	protected String country() {
		return "3";
	}

	@Before
	public void startOnANewDevice() {
		newDevice();
	}

	/**
	 * Clearing code first makes idleUntil wait for this call's own answer, not for one left by an
	 * earlier call.
	 */
	void special(String api, SsjjFNParams params) throws Exception {
		code = null;
		SsjjFNSpecial.getInstance().invoke(activity, api, params, (c, m, p) -> {
			code = c;
			out = p;
		});
		idleUntil(() -> code != null);
	}

	/**
	 * Depth-first search for the first view of the given type under v, in child order. The loop
	 * stops descending once v itself matches or is not a ViewGroup, and the method returns null
	 * when nothing matches.
	 */
	static View find(View v, Class<?> type) {
		for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(v) ? v : null;
	}

	static Object page() {
		return ReflectionHelpers.getField(LoginManager.getInstance(), "currentView");
	}

	/**
	 * Clicks the view held in the named field of the current page, then advances the main looper
	 * by one second so that posted and delayed work within that second runs.
	 */
	static void click(String view) {
		((View) ReflectionHelpers.getField(page(), view)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Opens the mailbox link and returns the address that the dialog's WebView last loaded.
	 */
	static String mailboxPage() {
		click("mIvLoginMail");
		return shadowOf((WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
	}

	@Test
	public void showBbsOpensTheForumWithTheCommonParamsTokenClientAndLanguage() throws Exception {
		logIn(register("reader", "secret12"));
		SsjjFNParams params = new SsjjFNParams();
		params.put("hw_param_url", server.getBaseUrl() + "bbs?a=1");
		params.put("hw_param_title", "Forum");
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_showBbs", params, null);

		// Robolectric only records the started intent, so the test builds the host activity from
		// it to reach its WebView.
		Intent started = shadowOf(activity).getNextStartedActivity();
		Class<? extends Activity> host = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
		View root = Robolectric.buildActivity(host, started).setup().get().getWindow().getDecorView();
		Uri url = Uri.parse(shadowOf((WebView) find(root, WebView.class)).getLastLoadedUrl());
		// The common params must follow the page's own query, so the address has to start with
		// "bbs?a=1&".
		assertTrue(url.toString(), url.toString().startsWith(server.getBaseUrl() + "bbs?a=1&"));
		assertFalse(LoginManager.getInstance().getCurrentUser().accessToken.isEmpty());
		assertEquals(LoginManager.getInstance().getCurrentUser().accessToken, url.getQueryParameter("oauth_token"));
		assertEquals("1001", url.getQueryParameter("client_id"));
		assertEquals("zh_tw", url.getQueryParameter("spec_lang"));
		assertEquals(WelvarenSDK.SDK_VERSION, url.getQueryParameter("sdkVersion"));
	}

	@Test
	public void invokeRequestPermissionsAnswersTheGame() throws Exception {
		// Both permissions are granted before the call, and the result is expected to list both of
		// them.
		shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
		SsjjFNParams permissions = new SsjjFNParams();
		permissions.put("permissions", "android.permission.CAMERA|android.permission.RECORD_AUDIO");
		SsjjFNParams call = new SsjjFNParams();
		call.put("hw_param_invoke_method_name", "requestPermissions");
		call.putObj("hw_param_invoke_method_params", permissions);
		special("hw_api_invoke", call);
		assertEquals(Integer.valueOf(1), code);
		List<?> granted = (List<?>) ((SsjjFNParams) out.getObj("hw_param_invoke_method_result")).getObj("key_grant_permission");
		assertEquals(2, granted.size());
	}

	@Test
	public void mailboxLoginAfterAResetMailOpensTheMailSiteOfTheDomain() throws Exception {
		// The account name is a Gmail address, so its domain has a known mail site.
		register("player@gmail.com", "secret12");
		// As a guest: switch user shows the welcome-back panel, whose switch button opens the login panel.
		SsjjFNSDK.getInstance().login(activity);
		idleUntil(() -> "login".equals(userEvent));
		SsjjFNSDK.getInstance().switchUser(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click("mIvSwitch");
		click("mIvOfficialLogin");
		((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "inputBarUser"), "editText")).setText("player@gmail.com");
		((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(page(), "inputBarPsw"), "editText")).setText("wrong123");
		click("mIvConfirm");
		// Wrong password: the dialog offers to find the password, which mails the account.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Sends the reset mail; the page then moves to mode 8, which offers the mailbox, and the
		// extra second lets its views settle.
		click("mIvSend");
		idleUntil(() -> (int) ReflectionHelpers.getField(page(), "mType") == 8);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// With the last typed user name at gmail.com the link opens that provider's web mail,
		// while an unknown domain such as example.com falls back to a search for the domain.
		assertEquals("https://mail.google.com/", mailboxPage());
		LoginManager.lastInputUserName = "player@example.com";
		assertEquals("https://www.google.com/search?q=example.com", mailboxPage());
	}
}
