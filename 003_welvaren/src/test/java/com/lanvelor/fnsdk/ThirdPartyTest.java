/*
 * Checks that game calls reach the third-party libraries: AppsFlyer, Facebook and Firebase events,
 * IronSource rewarded video and the advertising id. invoke resets answerCode to -1 and idles until
 * the callback sets it. recorded reads a library object's private events list by reflection, and
 * valuesOf picks the values of the latest event with a given name. The class extends PayFixture.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Third-party event logging, rewarded video and the advertising id, from the game's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest extends PayFixture {
	private SsjjFNParams answer;
	/**
	 * -1 means no answer yet; the codes the tests expect are 0 and 1.
	 */
	private int answerCode = -1;

	private void invoke(String api, SsjjFNParams params) throws Exception {
		answerCode = -1;
		SsjjFNSpecial.getInstance().invoke(activity, api, params, (code, msg, out) -> {
			answerCode = code;
			answer = out;
		});
		idleUntil(() -> answerCode != -1);
	}

	/** What a stand-in kept: its private list of (event name, values). */
	@SuppressWarnings("unchecked")
	private static List<Map.Entry<String, Object>> recorded(Object standIn, String field) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field f = standIn.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return (List<Map.Entry<String, Object>>) f.get(standIn);
	}

	/** The values of the latest event of this name. */
	private static Object valuesOf(List<Map.Entry<String, Object>> events, String name) {
		Object values = null;
		for (Map.Entry<String, Object> e : events) {
			// Later matches overwrite earlier ones, so the last event with that name wins; the
			// result is null when none matches.
			values = e.getKey().equals(name) ? e.getValue() : values;
		}
		return values;
	}

	@Test
	public void paySuccessLogReachesAppsFlyerFacebookAndFirebase() throws Exception {
		SsjjFNParams params = new SsjjFNParams();
		params.put("hw_param_log_money", "5");
		params.put("hw_param_log_orderId", "SO-T1");
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_logPaySuccess", params, null);
		idleUntil(() -> true);

		Map<?, ?> af = (Map<?, ?>) valuesOf(recorded(AppsFlyerLib.getInstance(), "events"), "af_purchase");
		// The money "5" reaches AppsFlyer unchanged as a string but reaches Firebase as the double
		// 5.0; both record USD.
		assertEquals("5", af.get("af_revenue"));
		assertEquals("USD", af.get("af_currency"));
		assertEquals("SO-T1", af.get("af_order_id"));
		Bundle firebase = (Bundle) valuesOf(recorded(FirebaseAnalytics.getInstance(activity), "events"), "Purchase");
		assertEquals(5.0, firebase.getDouble("value"), 0);
		assertEquals("USD", firebase.getString("currency"));
		boolean fb = false;
		// Facebook's event is checked through logcat lines tagged AppEventsLogger, and any line
		// starting with "event purchase 5 USD" counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
			fb |= item.msg.startsWith("event purchase 5 USD");
		}
		assertTrue(fb);
	}

	@Test
	public void rewardedVideoPlaysAndTheGameHearsTheReward() throws Exception {
		loginGuest();
		// Before any video is loaded, the availability call answers 0.
		invoke("hw_api_isRewardedVideoAvailable", null);
		assertEquals(0, answerCode);
		// Loading a video with the reward gem x3 makes it available, and the reward then comes
		// back with its amount as the string "3".
		IronSource.loadRewardedVideo("gem", 3);
		invoke("hw_api_isRewardedVideoAvailable", null);
		assertEquals(1, answerCode);
		SsjjFNParams params = new SsjjFNParams();
		params.put("hw_param_video_placementName", "shop");
		params.put("hw_param_video_position", "p1");
		invoke("hw_api_showRewardedVideo", params);
		assertEquals(1, answerCode);
		assertEquals("gem", answer.get("hw_param_video_rewardName"));
		assertEquals("3", answer.get("hw_param_video_rewardAmount"));
		// Showing the video also sends an ad_click log whose adid is the placement name shop.
		idleUntil(() -> !server.records("social_log").isEmpty());
		String log = server.records("social_log").get(0).get("data");
		assertTrue(log, log.contains("\"ad_click\"") && log.contains("\"adid\":\"shop\""));
	}

	@Test
	public void advertisingIdBecomesTheDeviceIdTheGameGets() throws Exception {
		AdvertisingIdClient.setAdvertisingId("38400000-8cf0-11bd-b23e-10b96e40000d");
		try {
			String[] fetched = new String[1];
			// The GAID is fetched first and the test waits for it; getDid then answers that id as
			// both gaid and did.
			DeviceInfo.getInstance(activity).fetchGaid(activity, gaid -> fetched[0] = gaid);
			idleUntil(() -> fetched[0] != null);
			invoke("hw_api_getDid", null);
			assertEquals(1, answerCode);
			assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", answer.get("gaid"));
			assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", answer.get("did"));
		} finally {
			// Cleared in finally so later tests see no advertising id.
			AdvertisingIdClient.setAdvertisingId(null);
		}
	}
}
