/*
 * Checks which codes the forgot-password view's buttons send to its listener in modes 7 and 8, and
 * how the back button moves between the two modes.
 */
package com.welvaren.plugin.base.login.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordViewTest {

	@Test
	public void buttonsSendTheSdkLoginCodes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object[]> clicks = new ArrayList<>();
		// Submit sends this last typed name as userName.
		LoginManager.lastInputUserName = "player@example.com";
		ForgotPasswordView view = new ForgotPasswordView(activity);
		view.initView(activity);
		// The listener is replaced after initView, so each click lands in clicks as its page,
		// action and params.
		view.mViewListener = (page, action, ok, params) -> clicks.add(new Object[] { page, action, params });
		view.setType(7);

		view.submitButton.performClick();
		SsjjHaiWaiParams sent = (SsjjHaiWaiParams) clicks.get(0)[2];
		assertEquals(LoginCodes.getCode3(), clicks.get(0)[0]);
		assertEquals(LoginCodes.getCode212(), clicks.get(0)[1]);
		assertEquals("player@example.com", sent.get("userName"));
		assertEquals(7, sent.getObj("loginType"));

		view.setType(8);
		view.resendButton.performClick();
		assertEquals(LoginCodes.getCode213(), clicks.get(1)[1]);
		// Back in mode 8 returns to mode 7 without calling the listener, so the next recorded
		// click is the second back, at index 2.
		view.backButton.performClick();
		assertEquals(7, view.getType());
		view.backButton.performClick();
		assertEquals(LoginCodes.getCode100(), clicks.get(2)[1]);
	}
}
