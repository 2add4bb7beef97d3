/*
 * Hosts the SDK's internal pages inside one activity. onCreate reads the launch intent, looks up
 * the page class for the action in a fixed table, and builds it reflectively with this activity as
 * the constructor argument. It then forwards lifecycle, result, permission, configuration and
 * back-press callbacks to that page. If there is no intent, the origin marker is wrong, the action
 * is unknown, or the class fails to load or construct, page stays null and the activity finishes
 * at once.
 */
package com.welvaren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welvaren.sdk.base.proxy.BaseActivity;
import com.welvaren.sdk.util.SdkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's page host (declared in the manifest). BaseActivity.fillIntent starts it with
 * _ssjj_from_ = "base" and _ssjj_action_ naming the page; every callback goes to that page. Pages
 * are found by class name, so a page that is not built in only closes the host.
 */
public class SdkActivity extends Activity {
	// Read by PermissionHelper: present means permission requests go through this host.
	public static final String PEROXY_ACTIVITY_VERSION = "1.0";

	/**
	 * Maps an _ssjj_action_ value to a fully qualified page class. A new page needs an entry here
	 * and a public constructor that takes an Activity.
	 */
	private static final Map<String, String> PAGES = new HashMap<String, String>();

	static {
		PAGES.put("welvarenWebViewActivity", "com.welvaren.sdk.base.ui.WelvarenWebViewActivity");
		PAGES.put("welvarenThirdPayActivity", "com.welvaren.sdk.pay.flow.PayActivity");
		PAGES.put("openFileChooser", "com.welvaren.sdk.base.proxy.FileChooserActivity");
		PAGES.put("request_permission", "com.welvaren.sdk.base.proxy.PermissionActivity");
	}

	private BaseActivity page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = createPage(getIntent());
		// The return skips page.onCreate. Callbacks can still arrive while the host tears down,
		// which is why every forwarder checks for null.
		if (page == null) {
			finish();
			return;
		}
		// The page receives the same saved state, so it can restore itself after the activity is
		// recreated.
		page.onCreate(savedInstanceState);
	}

	private BaseActivity createPage(Intent intent) {
		// A missing intent or a missing origin marker is treated the same as an unknown page.
		if (intent == null || !"base".equals(intent.getStringExtra("_ssjj_from_"))) {
			return null;
		}
		String action = intent.getStringExtra("_ssjj_action_");
		String name = action == null ? null : PAGES.get(action);
		if (name == null) {
			SdkUtil.logWarn("SdkActivity", "unknown action: " + action);
			return null;
		}
		try {
			// Catching Throwable means a missing class or constructor, a failed cast to
			// BaseActivity, an exception thrown inside the constructor, or a linkage error such as
			// NoClassDefFoundError all end in a warning and a closed host.
			return (BaseActivity) Class.forName(name).getConstructor(Activity.class).newInstance(this);
		} catch (Throwable e) {
			SdkUtil.logWarn("SdkActivity", "cannot open " + name + ": " + e);
			return null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// createPage never runs again, so a new intent naming another action still goes to the
		// first page.
		if (page != null) {
			page.onNewIntent(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (page != null) {
			page.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (page != null) {
			page.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// The page returns true when it has consumed back. Otherwise, or when there is no page,
		// the default behaviour closes the activity.
		if (page == null || !page.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (page != null) {
			page.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (page != null) {
			page.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (page != null) {
			page.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// This is the last callback the page receives from the host.
		super.onDestroy();
		if (page != null) {
			page.onDestroy();
		}
	}
}
