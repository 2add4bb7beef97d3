package com.lanvelor.fnsdk.core.share;

import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.vk.sdk.VKAccessToken;
import com.lanvelor.fnsdk.GameFixture;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameFixture {
	String result;

	@Rule
	public TestName name = new TestName();

	/** VK shares in the RU region (country 2). */
	@Override
	protected String country() {
		return name.getMethodName().startsWith("vk") ? "2" : "1";
	}

	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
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
		idleUntil(() -> result != null);
	}

	@Test
	public void facebookShareOpensTheShareDialog() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1"));
		share("facebook_moments", link());
		assertTrue(result, result.contains("no Facebook share service here"));
	}

	@Test
	public void vkShareOpensTheShareDialog() throws Exception {
		ReflectionHelpers.callStaticMethod(VKAccessToken.class, "setCurrentToken",
				ReflectionHelpers.ClassParameter.from(VKAccessToken.class, new VKAccessToken("vk-token", "secret", "42")));
		FNShareItem item = link();
		item.imageUrl = server.getBaseUrl() + "sdk/game/user_img/none.png";
		share("vk_moments", item);
		assertTrue(result, result.contains("no VK share service here") && result.contains("https://example.com/game"));
	}
}
