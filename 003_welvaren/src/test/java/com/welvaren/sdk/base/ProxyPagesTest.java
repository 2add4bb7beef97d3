/*
 * Tests the SDK pages that run inside the proxy SdkActivity: the web view page, its file chooser,
 * the standalone file chooser, and SdkService sending the exit log. Each test triggers an SDK call
 * from the fixture's game activity and takes the Intent that Robolectric recorded. It then builds
 * the SdkActivity or SdkService from that Intent, so the page or service runs as it would after a
 * real start. Server answers and main-looper waits come from GameFixture.
 */
package com.welvaren.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lanvelor.fnsdk.GameFixture;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.SdkActivity;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.proxy.FileChooserActivity;
import com.welvaren.sdk.base.ui.WelvarenWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProxyPagesTest extends GameFixture {

	/** Builds the proxy activity from the Intent the SDK started. */
	SdkActivity startedPage() {
		// getNextStartedActivity takes the recorded Intent off the queue, so each start can be
		// read only once. The class-name check makes sure the SDK routed the start through
		// SdkActivity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the page's views exist
		// before the tests search them.
		return Robolectric.buildActivity(SdkActivity.class, started).setup().get();
	}

	/**
	 * Searches depth-first and returns the first WebView in child order, or null when the tree
	 * holds none. For a view that is not a group, the instanceof test ends the loop at once.
	 */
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
	public void webViewActivityLoadsThePageAndCloses() {
		String url = server.getBaseUrl() + "user/aggreement";
		WelvarenWebViewActivity.openWelvarenActivityWebView(activity, url, "Terms");
		SdkActivity page = startedPage();
		WebView web = findWebView(page.getWindow().getDecorView());
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse("welvaren://close");
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return false;
			}

			public boolean hasGesture() {
				return true;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return null;
			}
		});
		assertTrue(page.isFinishing());
	}

	@Test
	public void webPageGetsThePickedImageOnARussianDevice() throws Exception {
		// The default Locale is JVM-wide, so it is saved here and restored in the finally block.
		// Without that, later tests would run in Russian.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("ru", "RU"));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		try {
			WelvarenWebViewActivity.openWelvarenActivityWebView(activity, server.getBaseUrl() + "user/aggreement", "Help");
			SdkActivity page = startedPage();
			WebView web = findWebView(page.getWindow().getDecorView());
			// The array holder lets the lambda keep the value the page hands back. sent[0] stays
			// null if the chooser never answers.
			Uri[][] sent = new Uri[1][];
			shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> sent[0] = value, null);
			// The picked file must exist with content before the result is delivered. The
			// assertion checks only that the returned Uri points at a non-empty file, not which
			// file it is.
			File photo = new File(page.getCacheDir(), "photo.jpg");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// The chooser started its pick Intent from the page, not from the game activity, so
			// the page's shadow holds it.
			ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
			shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			assertTrue(new File(sent[0][0].getPath()).length() > 0);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void proxyServiceSendsTheExitLog() throws Exception {
		// The call starts a service rather than logging directly, so everything the log needs
		// travels in the recorded Intent.
		Welvaren.getInstance().exitSuccessLog(activity, null);
		Intent started = shadowOf(activity).getNextStartedService();
		// The service's own process (:sdk) has no SDK init: only what the intent carries.
		SdkConfig.setDomain(null);
		WelvarenSDK.region = null;
		// startCommand(0, 1) delivers the Intent with flags 0 and start id 1, as onStartCommand
		// would get it.
		Robolectric.buildService(SdkService.class, started).create().startCommand(0, 1);
		idleUntil(() -> !server.records("social_log").isEmpty());
		String log = server.records("social_log").get(0).get("data");
		// The region must come from the Intent, because WelvarenSDK.region was cleared. The log
		// text is the assertion message, so a failure shows it.
		assertTrue(log, log.contains("exit_success") && log.contains("\"region\":\"4\""));
	}

	@Test
	public void fileChooserHandsBackThePickedImage() {
		Uri[] picked = new Uri[1];
		// The callback gets an Object and casts it to Uri. The page must pass the picked content
		// Uri through unchanged and then finish itself.
		FileChooserActivity.startFileChooser(activity, value -> picked[0] = (Uri) value);
		SdkActivity page = startedPage();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		Uri image = Uri.parse("content://media/external/images/media/7");
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(image, picked[0]);
		assertTrue(page.isFinishing());
	}
}
