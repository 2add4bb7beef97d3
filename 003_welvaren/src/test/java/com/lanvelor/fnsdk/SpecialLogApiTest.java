/*
 * Checks that hw_api_log* calls turn into analytics events. log sends one call with no callback
 * and returns the single Firebase event it added, found by comparing the list of logged events
 * before and after the call. The load-start log is checked on the SDK server's social_log records
 * instead.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The game's event logs (hw_api_log*) reach the SDK's event loggers (Firebase here) or its
 * server log.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialLogApiTest extends GameFixture {

	/** Sends the log and answers the Firebase event it produced. */
	private Map.Entry<String, Bundle> log(String api, String... keyValues) {
		SsjjFNParams params = new SsjjFNParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// Nothing idles between the two reads, so the event must be logged by the time invoke
		// returns; the assert fails unless the count grew by exactly one.
		List<Map.Entry<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
		SsjjFNSpecial.getInstance().invoke(activity, api, params, null);
		List<Map.Entry<String, Bundle>> after = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
		assertEquals(api, events.size() + 1, after.size());
		// The new event sits at the old size as its index, which is the end of the list.
		return after.get(events.size());
	}

	@Test
	public void eventLogsReachTheEventLoggersWithTheirValues() {
		Map.Entry<String, Bundle> pay = log("hw_api_logPaySuccess", "hw_param_log_money", "4.99", "hw_param_log_orderId", "o1");
		assertEquals("Purchase", pay.getKey());
		// The money "4.99" is passed as a string and must arrive as the double 4.99 under value.
		assertEquals(4.99, pay.getValue().getDouble("value"), 0);

		Map.Entry<String, Bundle> role = log("hw_api_logRoleLoginLog", "hw_param_log_roleName", "Hero", "hw_param_log_roleId", "r7");
		assertEquals("LoginRole", role.getKey());
		assertEquals("r7", role.getValue().getString("roleId"));
		assertEquals("Hero", role.getValue().getString("roleName"));

		assertEquals("s7", log("hw_api_loginServerLog", "hw_param_log_serverId", "s7").getValue().getString("serverId"));
		// loginServerLog also stores the server id in LoginManager.gameInfo.
		assertEquals("s7", LoginManager.gameInfo.serverId);
		assertEquals("g3", log("hw_api_logFinishGuide", "hw_param_logFinishGuide_contentId", "g3").getValue().getString("content"));
		assertEquals("JoinGangs", log("hw_api_logJoinGangs").getKey());
		// The game's event name level_up is logged as levelup.
		assertEquals("levelup", log("hw_api_logEventLog", "hw_param_logEventName", "level_up").getKey());
	}

	@Test
	public void loadStartLogReachesTheSdkServer() throws Exception {
		// This call is made with null params.
		SsjjFNSpecial.getInstance().invoke(activity, "hw_api_logloadStartBeforeLogin", null, null);
		// Idles until the server holds a social_log record containing the load-start event, then
		// asserts the same condition.
		idleUntil(() -> server.records("social_log").stream().anyMatch(r -> r.get("data").contains("sdk_load_start_before_login")));
		assertTrue(server.records("social_log").stream().anyMatch(r -> r.get("data").contains("sdk_load_start_before_login")));
	}
}
