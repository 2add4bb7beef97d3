/*
 * Runs the VK APIs with country 2, where VK is available. invoke stores the callback's values
 * without idling, and signIn completes the sign-in Activity the call started by feeding its
 * request code and a chosen result back through onActivityResult. VKRequest is given friends and
 * groups before the calls, and the VK session is logged out after each test so sign-in state does
 * not carry over.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The VK functions of the Russian region (country 2, region "7"). A call without a VK token
 * starts the VK sign-in; the result the game hands back decides, and the VK API stand-in answers
 * from the friends and groups the test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialVkApiTest extends GameFixture {
	/**
	 * code stays null until a callback fires, which lets a test assert that a cancelled sign-in
	 * gives the game no answer.
	 */
	private Integer code;
	private String msg;
	private SsjjFNParams out;

	@Override
	protected String country() {
		return "2";
	}

	@After
	public void signOut() {
		VKSdk.logout();
	}

	private void invoke(String api, String... keyValues) {
		SsjjFNParams params = new SsjjFNParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		code = null;
		SsjjFNSpecial.getInstance().invoke(activity, api, params, (c, m, p) -> {
			code = c;
			msg = m;
			out = p;
		});
	}

	/** Answers the VK sign-in the last call started. */
	private void signIn(int result, Intent data) {
		// Reads the started request so the same request code is handed back; if the last call
		// started nothing, getNextStartedActivityForResult is null and this throws
		// NullPointerException.
		SsjjFNSDK.getInstance().onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, result, data);
	}

	@SuppressWarnings("unchecked")
	private List<SsjjFNParams> friends() {
		// The friend list is stored as an object holding a List of SsjjFNParams, one per friend.
		return (List<SsjjFNParams>) out.getObj("hw_param_friendlist");
	}

	@Test
	public void inviteSendsTheVkRequestAndTheInviteLogAndTellsTheGameItFailed() throws Exception {
		invoke("hw_api_inviteToVK", "hw_param_vk_friend_id", "77");
		// The invite answers 0, with a message naming apps.sendRequest and the friend id, yet the
		// invite log with social_type 1 still reaches the server.
		assertEquals(Integer.valueOf(0), code);
		assertTrue(msg, msg.contains("apps.sendRequest") && msg.contains("77"));
		idleUntil(() -> !server.records("social_log").isEmpty());
		assertTrue(server.records("social_log").get(0).get("data").contains("\"social_type\":\"1\""));
	}

	@Test
	public void friendListsComeAfterTheVkSignInAndACancelledSignInIsShown() {
		VKRequest.addFriend(501, "Ivan", "Petrov", "https://vk.example/501.jpg", true);
		VKRequest.addFriend(502, "Olga", "Sidorova", "https://vk.example/502.jpg", false);
		invoke("hw_api_getVKFriendWithInstall");
		// A cancelled sign-in shows a toast and leaves code null.
		signIn(Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("login cancelled"));
		assertNull(code);

		invoke("hw_api_getVKFriendWithInstall");
		// The result carries access_token and user_id; the call then answers only friend 501, the
		// one added with its last flag true.
		signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "vk-token").putExtra("user_id", "42"));
		assertEquals(Integer.valueOf(1), code);
		assertEquals(1, friends().size());
		assertEquals("501", friends().get(0).get("hw_param_vk_user_id"));
		assertEquals("Ivan Petrov", friends().get(0).get("hw_param_vk_user_name"));
		assertEquals("https://vk.example/501.jpg", friends().get(0).get("hw_param_vk_user_photo"));
		// No sign-in is fed here, since the earlier one still holds, and the first friend listed
		// is 502, the one added with false.
		invoke("hw_api_getVKFriendWithUninstall");
		assertEquals("502", friends().get(0).get("hw_param_vk_user_id"));
	}

	@Test
	public void joinGroupJoinsAfterTheVkSignInOnceAndNeedsANumericGroupId() {
		VKRequest.addGroup(303);
		invoke("hw_api_joinVKGroup", "hw_param_vk_group_id", "303");
		signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "vk-token").putExtra("user_id", "42"));
		assertEquals(Integer.valueOf(1), code);
		assertEquals("join success", msg);
		// Joining the same group again answers "already a member" without another sign-in.
		invoke("hw_api_joinVKGroup", "hw_param_vk_group_id", "303");
		assertEquals("already a member", msg);

		// A group id that is not a number answers 0 with a message naming the parameter.
		invoke("hw_api_joinVKGroup", "hw_param_vk_group_id", "vk-group");
		assertEquals(Integer.valueOf(0), code);
		assertEquals("hw_param_vk_group_id is not a number", msg);
	}
}
