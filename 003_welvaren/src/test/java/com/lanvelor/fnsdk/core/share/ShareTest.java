/*
 * Shares a link item to Facebook or VK and checks that the listener hears success. share
 * initialises FNShare and stores the listener's outcome in result. posted waits for the share
 * Activity, checks that it carries the game link, and completes it through onActivityResult. The
 * region follows the test name, and both networks' tokens are cleared after each test.
 */
package com.lanvelor.fnsdk.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.vk.sdk.VKAccessToken;
import com.lanvelor.fnsdk.GameFixture;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameFixture {
	/**
	 * Set only by the listener: "ok" plus the target on success, "fail" plus the message on
	 * failure; null until the share finishes.
	 */
	String result;

	@Rule
	public TestName name = new TestName();

	/** VK shares in the RU region (country 2). */
	@Override
	protected String country() {
		// Tests whose names start with vk run as country 2 and all others as country 1.
		return name.getMethodName().startsWith("vk") ? "2" : "1";
	}

	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
		// VKAccessToken's static setCurrentToken is reached by reflection and called with a null
		// token.
		ReflectionHelpers.callStaticMethod(VKAccessToken.class, "setCurrentToken",
				ReflectionHelpers.ClassParameter.from(VKAccessToken.class, null));
	}

	FNShareItem link() {
		FNShareItem item = new FNShareItem();
		item.shareType = "link";
		item.title = "Join me";
		item.desc = "A game";
		item.link = "https://example.com/game";
		item.imageUrl = "https://example.com/game.png";
		return item;
	}

	void share(String type, FNShareItem item) throws Exception {
		FNShare.getInstance().init(activity);
		FNShare.getInstance().share(activity, type, item, new FNShareListener() {
			public void onSucceed(FNShareItem item) {
				result = "ok " + item.shareTo;
			}

			public void onFail(FNShareItem item, String msg) {
				result = "fail " + msg;
			}
		});
	}

	/** Answers the share dialog the share started with the post it made. */
	void posted(Intent post) throws Exception {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The shared text is read from the link extra or, when that is absent, from content;
		// either way it must contain the game URL.
		String shared = request.intent.hasExtra("link") ? request.intent.getStringExtra("link") : request.intent.getStringExtra("content");
		assertTrue(shared, shared.contains("https://example.com/game"));
		SsjjFNSDK.getInstance().onActivityResult(request.requestCode, Activity.RESULT_OK, post);
		idleUntil(() -> result != null);
	}

	@Test
	public void facebookSharePostsThroughTheShareDialog() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1"));
		share("facebook_moments", link());
		posted(new Intent().putExtra("post_id", "fb-post-1"));
		assertEquals("ok facebook_moments", result);
	}

	@Test
	public void vkSharePostsThroughTheShareDialog() throws Exception {
		ReflectionHelpers.callStaticMethod(VKAccessToken.class, "setCurrentToken",
				ReflectionHelpers.ClassParameter.from(VKAccessToken.class, new VKAccessToken("vk-token", "secret", "42")));
		FNShareItem item = link();
		// The image URL is set to a path on the test server's base URL.
		item.imageUrl = server.getBaseUrl() + "sdk/game/user_img/none.png";
		share("vk_moments", item);
		// VK's post_id is passed as an int, while the Facebook test passes a string.
		posted(new Intent().putExtra("post_id", 7001));
		assertEquals("ok vk_moments", result);
	}
}
