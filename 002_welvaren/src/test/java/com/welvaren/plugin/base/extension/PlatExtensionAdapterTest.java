package com.welvaren.plugin.base.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.net.WelvarenSdkTypeUtil;
import com.welvaren.sdk.SdkActivity;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatExtensionAdapterTest {

	static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = findWebView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void openBBSLoadsTheForumWithTheCommonParams() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WelvarenLanguage.init(activity, WelvarenSdkTypeUtil.SdkType.HK1);
		WelvarenSDK.clientId = "1001";
		LoginManager.gameInfo = DeviceInfo.getInstance(activity);

		new PlatExtensionAdapter().openBBS(activity, "http://127.0.0.1/bbs?a=1", "Forum");

		Intent started = shadowOf(activity).getNextStartedActivity();
		SdkActivity page = Robolectric.buildActivity(SdkActivity.class, started).setup().get();
		Uri url = Uri.parse(shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
		assertTrue(url.toString().startsWith("http://127.0.0.1/bbs?a=1&"));
		assertEquals("1001", url.getQueryParameter("client_id"));
		assertEquals("zh_tw", url.getQueryParameter("spec_lang"));
		assertEquals(WelvarenSDK.SDK_VERSION, url.getQueryParameter("sdkVersion"));
		assertEquals("", url.getQueryParameter("oauth_token"));
	}
}
