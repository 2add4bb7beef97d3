package com.lanvelor.fnsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.welvaren.sdk.SdkActivity;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.DefaultPayManager;
import com.welvaren.sdk.pay.channel.PayChannelManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A game that logs in a guest (login on a new device) and then calls pay.
 */
public abstract class PayFixture extends GameFixture {
	protected SsjjFNUser user;
	/** What the game heard of its pays, in order ("ok" or the failure message, joined by ", "). */
	protected String payResult;
	protected String payCallbackInfo;
	protected String payPrice;
	/** Prices (split by spaces) the game pays for as soon as it hears the login, before the pay config has come. */
	protected String payOnLogin;

	protected void loginGuest() throws Exception {
		// As in a new app process, no pay config has arrived yet (the SDK's statics outlive a test).
		PayChannelManager.getInstance().setEnabled(false);
		DefaultPayManager.showThirdPartyPay = false;
		newDevice();
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser u) {
				user = u;
				for (String price : payOnLogin == null ? new String[0] : payOnLogin.split(" ")) {
					pay(price);
				}
			}

			public void onLoginFailed(String msg) {
			}

			public void onLoginCancel() {
			}

			public void onSwitchUser(SsjjFNUser u) {
			}

			public void onLogout() {
			}
		});
		SsjjFNSDK.getInstance().login(activity);
		idleUntil(() -> user != null);
	}

	protected void pay(String price) {
		SsjjFNProduct p = new SsjjFNProduct();
		p.uid = user.uid;
		p.serverId = "s1";
		p.roleId = "r1";
		p.level = "10";
		p.productId = "gold_" + price;
		p.productName = price + " gold";
		p.price = payPrice = price;
		p.callbackInfo = payCallbackInfo = "cb-" + price;
		SsjjFNSDK.getInstance().pay(activity, p, new SsjjFNPayListener() {
			public void onSucceed() {
				heardPay("ok");
			}

			public void onFailed(String msg) {
				heardPay(msg);
			}
		});
	}

	private void heardPay(String result) {
		payResult = payResult == null ? result : payResult + ", " + result;
	}

	protected static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The view of the latest dialog once it shows this text (a pay waits for the pay config). */
	protected static View dialogWith(String text) throws Exception {
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialogView(), text) != null);
		return dialogView();
	}

	/** The SDK activity the given activity asked for, created. */
	protected static Activity nextSdkActivity(Activity from) {
		return Robolectric.buildActivity(SdkActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Clicks the clickable view showing this text (as the player's language table gives it), else its nearest clickable parent; false if there is none. */
	protected static boolean click(View root, String text) {
		text = StringRes.get(text);
		View v = find(root, text, true);
		for (v = v != null ? v : find(root, text, false); v != null && !v.hasOnClickListeners(); ) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return v != null && v.performClick();
	}

	/** The first view showing this text or hint (as the player's language table gives it). */
	protected static TextView find(View v, String text) {
		return find(v, StringRes.get(text), false);
	}

	private static TextView find(View v, String text, boolean clickable) {
		if (v instanceof TextView && (text.equals(String.valueOf(((TextView) v).getText()))
				|| text.equals(String.valueOf(((TextView) v).getHint()))) && (!clickable || v.hasOnClickListeners())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text, clickable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The web view shows the pay page of an order the server made for this trade, at its price. */
	protected void assertPayPageOfNewOrder() throws Exception {
		idleUntil(() -> shownWebView() != null);
		String url = shadowOf(shownWebView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.getBaseUrl() + "pay/checkout?order_id="));
		String order = read(server.getBaseUrl() + "pay/order?order_id=" + url.substring(url.indexOf('=') + 1)
				+ "&oauth_token=" + LoginManager.getInstance().getCurrentUser().accessToken);
		assertTrue(order, order.contains("\"callback_info\":\"" + payCallbackInfo + "\""));
		assertTrue(order, order.contains("\"amount\":\"" + payPrice + "\""));
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The web view of the latest showing dialog that has one. */
	protected static WebView shownWebView() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			WebView w = shown.get(i).isShowing() ? webView(shown.get(i).getWindow().getDecorView()) : null;
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
