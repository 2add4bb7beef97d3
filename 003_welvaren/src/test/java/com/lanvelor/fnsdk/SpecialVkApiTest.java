package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * S20: the VK functions of the Russian region (country 2, region "7"). No VK service is here: the
 * VK sign-in and API stand-ins answer errors.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialVkApiTest extends GameFixture {
	private Integer code;
	private String msg;

	@Override
	protected String country() {
		return "2";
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
		});
	}

	@Test
	public void inviteSendsTheVkRequestAndTheInviteLogAndTellsTheGameItFailed() throws Exception {
		invoke("hw_api_inviteToVK", "hw_param_vk_friend_id", "77");
		assertEquals(Integer.valueOf(0), code);
		assertTrue(msg, msg.contains("apps.sendRequest") && msg.contains("77"));
		idleUntil(() -> !server.records("social_log").isEmpty());
		assertTrue(server.records("social_log").get(0).get("data").contains("\"social_type\":\"1\""));
	}

	@Test
	public void friendListsNeedVkSignInAndAFailedSignInIsShown() {
		invoke("hw_api_getVKFriendWithInstall");
		SsjjFNSDK.getInstance().onActivityResult(0x5C01, Activity.RESULT_OK, null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no VK sign-in service here"));
	}

	@Test
	public void joinGroupNeedsANumericGroupId() {
		invoke("hw_api_joinVKGroup", "hw_param_vk_group_id", "vk-group");
		assertEquals(Integer.valueOf(0), code);
		assertEquals("hw_param_vk_group_id is not a number", msg);
	}
}
