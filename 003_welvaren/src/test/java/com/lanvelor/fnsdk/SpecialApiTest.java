/*
 * Drives SsjjFNSpecial.invoke with an api name and key/value params, then checks what comes back:
 * the callback's code, message and params, an Activity the call started, or a view it added. call
 * stores the callback's values and idles until a code arrives. send passes no callback, so its
 * effect is read from Robolectric's shadows, mostly through openedPage, which builds the started
 * Activity and reads the URL its WebView loaded. activity, server and idleUntil come from
 * GameFixture.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TranslateServer;

/**
 * SsjjFNSpecial functions that need no logged-in user; the floating
 * assistant.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialApiTest extends GameFixture {
	/**
	 * Holds the last callback's values; code is reset to null before each call, so null means no
	 * answer yet.
	 */
	private Integer code;
	private String msg;
	private SsjjFNParams out;

	/**
	 * Resets code, invokes with a callback that stores all three values, then idles until code is
	 * non-null, so later asserts read this call's answer and not an earlier one.
	 */
	private void call(String api, String... keyValues) throws Exception {
		code = null;
		SsjjFNSpecial.getInstance().invoke(activity, api, params(keyValues), (c, m, p) -> {
			code = c;
			msg = m;
			out = p;
		});
		idleUntil(() -> code != null);
	}

	/** A call that answers nothing. */
	private void send(String api, String... keyValues) {
		SsjjFNSpecial.getInstance().invoke(activity, api, params(keyValues), null);
	}

	/** Opens the SDK page the call started and answers the address its web view loaded. */
	private String openedPage() throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each openedPage reads the next
		// Activity started, not one already read.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The host class is loaded by the name in the intent's component, so the test need not
		// name the SDK Activity that shows the page.
		Class<? extends Activity> host = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the Activity through create, start and resume, so its WebView exists and
		// has been told what to load before the URL is read.
		View root = Robolectric.buildActivity(host, intent).setup().get().getWindow().getDecorView();
		return shadowOf(webView(root)).getLastLoadedUrl();
	}

	/**
	 * Depth-first search that answers the first WebView in child order, or null when the tree
	 * holds none.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		// The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void firebaseTokenIsHandedToTheGame() throws Exception {
		call("hw_api_getFirebaseToken");
		// Code 1 is the success code in every test here; the token must equal what
		// FirebaseInstanceId itself reports.
		assertEquals(Integer.valueOf(1), code);
		assertEquals(FirebaseInstanceId.getInstance().getToken(), out.get("hw_param_firebaseToken"));
	}

	@Test
	public void showBbsOpensTheForumInTheSdkWebView() throws Exception {
		send("hw_api_showBbs", "hw_param_url", server.getBaseUrl() + "bbs", "hw_param_title", "Forum");
		assertEquals(server.getBaseUrl() + "bbs", openedPage());
	}

	@Test
	public void openSdkWebviewOpensTheAddress() throws Exception {
		send("hw_api_openSdkWebview", "hw_param_url", server.getBaseUrl() + "news", "hw_param_title", "News");
		assertEquals(server.getBaseUrl() + "news", openedPage());
	}

	@Test
	public void customerServicesOpenTheHelpPageOfTheServerAndRole() throws Exception {
		// Only the URL prefix and server_id are checked, so the order and other fields of the
		// query are not pinned.
		send("hw_api_openCustomerServices", "hw_param_serverId", "s9", "hw_param_roleId", "r9");
		String page = openedPage();
		assertTrue(page, page.startsWith(server.getBaseUrl() + "help/question/add_question?"));
		assertTrue(page, page.contains("server_id=s9"));
	}

	@Test
	public void theAssistantShowsOnceAfterEnterGameAndOpensTheHelpPage() throws Exception {
		// Entering the game twice checks that the assistant is added only once: the content view
		// must then hold exactly one child, which is clicked.
		SsjjFNSDK.getInstance().logEnterGame("r9", "Hero9", "3", "s9", "Server Nine");
		SsjjFNSDK.getInstance().logEnterGame("r9", "Hero9", "3", "s9", "Server Nine");
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		content.getChildAt(0).performClick();
		String page = openedPage();
		assertTrue(page, page.startsWith(server.getBaseUrl() + "help/question/add_question?"));
		assertTrue(page, page.contains("server_id=s9") && page.contains("role_id=r9"));
	}

	@Test
	public void translateAnswersThePlayersLanguageAndKeepsUnknownWords() throws Exception {
		TranslateServer translator = new TranslateServer(0);
		translator.start();
		// The translator's URL goes into the app's manifest metadata under
		// com.welvaren.translate.url, so the translate call reaches this local server.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("com.welvaren.translate.url", translator.getUrl());
		call("hw_api_selectLanguage", "hw_param_language_type", "ger");
		// The expected "hallo freund zorp" shows known words translated into the selected German
		// and the word zorp left as it was; the text comes back in msg, not in out.
		call("hw_api_translateContent", "hw_param_translate_content", "hello friend zorp");
		translator.stop();
		// msg is given as the assert message, so a failure shows the SDK's reason.
		assertEquals(msg, Integer.valueOf(1), code);
		assertEquals("hallo freund zorp", msg);
	}

	/** Outside the RU region: VK answers only there, so a VK call answers at once that it is not available. */
	@Test
	public void aVkCallOutsideTheRussianRegionIsNotAvailable() throws Exception {
		call("hw_api_joinVKGroup", "hw_param_vk_group_id", "303");
		assertEquals(Integer.valueOf(0), code);
		assertEquals("VK is not available", msg);
	}

	@Test
	public void invokeOfAnUnknownMethodSaysItDoesNotExist() throws Exception {
		// The unknown name is echoed in the message, and the separator is a full-width colon, so
		// the expected string must keep that exact character.
		call("hw_api_invoke", "hw_param_invoke_method_name", "noSuchMethod");
		assertEquals(Integer.valueOf(0), code);
		assertEquals("method：noSuchMethod is not exist", msg);
	}

	@Test
	public void bindingAndRewardedVideosNeedALoggedInUser() throws Exception {
		// Clearing the user makes both calls answer 0; only the second call's message is checked.
		LoginManager.getInstance().clearCurrentUser();
		call("hw_api_bindTempAccount");
		assertEquals(Integer.valueOf(0), code);
		call("hw_api_showRewardedVideo");
		assertEquals(Integer.valueOf(0), code);
		assertEquals("Please login first", msg);
	}

	@Test
	public void selectLanguageSwitchesTheRegionLanguage() throws Exception {
		call("hw_api_selectLanguage", "hw_param_language_type", "en");
		assertEquals(Integer.valueOf(1), code);
		// selectLanguage's effect is read back through the hw_param_lang that getRegionInfo
		// answers.
		call("hw_api_getRegionInfo");
		assertEquals("en", out.get("hw_param_lang"));
	}

	@Test
	public void regionInfoTellsLocationCountryAndLanguage() throws Exception {
		call("hw_api_getRegionInfo");
		assertEquals(Integer.valueOf(1), code);
		// These values follow from GameFixture's default country(); lang is only checked to be
		// non-empty.
		assertEquals("asia", out.get("hw_param_location"));
		assertEquals("US", out.get("hw_param_country"));
		assertTrue(!out.get("hw_param_lang").isEmpty());
	}

	@Test
	public void didComesWithTheDeviceAndAppsFlyerIds() throws Exception {
		call("hw_api_getDid");
		assertEquals(Integer.valueOf(1), code);
		assertEquals(DeviceInfo.getInstance(activity).deviceId, out.get("did"));
		// afuid must match what AppsFlyerLib reports for this activity, and did must match
		// DeviceInfo's deviceId.
		assertEquals(com.appsflyer.AppsFlyerLib.getInstance().getAppsFlyerUID(activity), out.get("afuid"));
	}

	@Test
	public void praiseGuideOpensTheStorePageWhenTheServerTurnsItOn() throws Exception {
		server.settings.put("open_praise_guide", "yes");
		// The setting is put on the server first, then init is run again, and the test waits until
		// LoginManager.showPraiseGuide turns true before calling the guide.
		SsjjFNSDK.getInstance().init(activity, null);
		idleUntil(() -> LoginManager.showPraiseGuide);
		call("hw_api_storePraiseGuide");
		assertEquals(Integer.valueOf(1), code);
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The store intent carries a market: URI for this app's own package and targets the
		// com.android.vending package.
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
	}

	@Test
	public void googleGameServiceHandsAchievementsAndScoresToPlayGamesWhileConnected() throws Exception {
		// Disconnecting first gives connect a known starting state, so it must start the sign-in
		// Activity.
		send("hw_api_googleService_disconnect");
		code = null;
		// invoke is used directly instead of call, because call would wait for a code that comes
		// only after the onActivityResult below is fed.
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_googleService_connect", new SsjjFNParams(), (c, m, p) -> code = c);
		idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Feeding RESULT_OK with an id_token back under request code 9001 completes the connect
		// and fires the callback with 1.
		SsjjFNSDK.getInstance().onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("id_token", "gp-token"));
		assertEquals(Integer.valueOf(1), code);
		call("hw_api_googleService_checkConnect");
		assertEquals(Integer.valueOf(1), code);

		send("hw_api_googleService_unLockAchievement", "hw_param_google_achievementId", "ach1");
		// Two scores go to lb1: 250, then 90. The shown scores must hold 250, so the higher score
		// is kept, not the later one.
		send("hw_api_googleService_submitLeaderboardScore", "hw_param_google_leaderboardId", "lb1", "hw_param_google_score", "250");
		send("hw_api_googleService_submitLeaderboardScore", "hw_param_google_leaderboardId", "lb1", "hw_param_google_score", "90");
		send("hw_api_googleService_showAchievements");
		// "[ach1]" is the toString of the ArrayList extra that the achievements screen receives.
		assertEquals("[ach1]", shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("achievements").toString());
		send("hw_api_googleService_showLeaderboards");
		assertEquals(250, shadowOf(activity).getNextStartedActivityForResult().intent.getBundleExtra("scores").getLong("lb1"));

		// After disconnect, checkConnect answers 0 and showAchievements starts no Activity, so the
		// next started request is null.
		send("hw_api_googleService_disconnect");
		call("hw_api_googleService_checkConnect");
		assertEquals(Integer.valueOf(0), code);
		send("hw_api_googleService_showAchievements");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	/**
	 * Pairs keys with values in order; an odd count throws ArrayIndexOutOfBoundsException when it
	 * reads the value for the last key.
	 */
	private static SsjjFNParams params(String... keyValues) {
		SsjjFNParams params = new SsjjFNParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}
}
