package com.welvaren.sdk.base.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.util.SdkUtil;

import java.net.URLDecoder;

/**
 * A web page in a full-screen dialog: a title bar with a close button over a ProgressWebView, and
 * a bottom bar (back, forward, reload). Both bars slide away while the page scrolls down.
 * With a listener the page can end the dialog by going to the redirect address: the redirect_uri
 * parameter of the opened URL, else SdkConfig.redirectUri. The values in that address's query and
 * fragment go to onComplete (e.g. "#code=..&id_token=.."), or its "error" to onError. Close, back
 * on the first page and "welvaren://close" go to onCancel.
 */
public class PageDialog {

	private static final String TAG = "PageDialog";
	private final Context context;
	private final String url;
	private final WelvarenDialogListener listener;
	private final String redirectUri;
	private Dialog dialog;
	private ProgressWebView webView;
	private View bottomBar;
	private boolean finished = false;

	public PageDialog(Context context, String url, WelvarenDialogListener listener) {
		this.context = context;
		this.url = url;
		this.listener = listener;
		String redirect = null;
		try {
			redirect = Uri.parse(url).getQueryParameter("redirect_uri");
		} catch (Exception e) {
			// not a hierarchical URL: no redirect parameter
		}
		this.redirectUri = SdkUtil.isEmpty(redirect) ? SdkConfig.redirectUri : redirect;
	}

	public void open(String title) {
		show("", title);
	}

	public void open(String tag, String title) {
		show(tag, title);
	}

	/**
	 * tag only names the page in the log.
	 */
	public void show(String tag, String title) {
		SdkUtil.logInfo(TAG, "open " + tag + ": " + url);
		UiUtils.init(context);
		dialog = DialogFactory.create(context);
		dialog.setContentView(buildLayout(title));
		dialog.setOnKeyListener((d, keyCode, event) -> {
			if (keyCode != KeyEvent.KEYCODE_BACK) {
				return false;
			}
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish(null, null);
				}
			}
			return true;
		});
		dialog.setOnDismissListener(d -> release());
		WebDialogHelper.view = bottomBar;
		try {
			dialog.show();
		} catch (Exception e) {
			// e.g. a context that is no Activity has no window to show in
			SdkUtil.logWarn(TAG, e);
			release();
			finish(null, new DialogError(e.toString()));
			return;
		}
		CookieManager.getInstance().setAcceptCookie(true);
		webView.loadUrl(url);
	}

	private View buildLayout(String title) {
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(0xFF383838);
		ImageView close = new ImageView(context);
		close.setImageDrawable(UiUtils.getStateDrawable("base_webview_btn_close.png", "base_webview_btn_close_red.png"));
		int padding = UiUtils.dp(13);
		close.setPadding(padding, padding, padding, padding);
		close.setOnClickListener(v -> finish(null, null));
		RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(
				UiUtils.dp(DimenIds.closeButtonWidth), UiUtils.dp(DimenIds.closeButtonHeight));
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(close, closeLp);
		TextView titleView = new TextView(context);
		titleView.setTextColor(0xffeeeeee);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(17));
		titleView.setSingleLine(true);
		titleView.setText(title == null ? "" : title);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleLp);
		column.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp(DimenIds.topBarHeight)));

		webView = newWebView();
		column.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		webView.bindTargetView(titleBar);

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xEE383838);
		bar.addView(barButton("\u2190", v -> {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(barButton("\u2192", v -> {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		bar.addView(barButton("\u21BB", v -> webView.reload()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp(44), Gravity.BOTTOM));
		bottomBar = bar;
		return root;
	}

	private TextView barButton(String text, View.OnClickListener l) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xffeeeeee);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		button.setBackgroundDrawable(UiUtils.stateDrawable(null, new ColorDrawable(0x33ffffff)));
		button.setOnClickListener(l);
		return button;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private ProgressWebView newWebView() {
		ProgressWebView view = new ProgressWebView(context);
		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(false);
		view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String target) {
				return handleUrl(target);
			}

			@Override
			public void onPageStarted(WebView v, String target, Bitmap favicon) {
				// A redirect that did not pass shouldOverrideUrlLoading still ends the dialog here.
				if (handleUrl(target)) {
					v.stopLoading();
					return;
				}
				super.onPageStarted(v, target, favicon);
			}

			@Override
			public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
				super.onReceivedError(v, errorCode, description, failingUrl);
				SdkUtil.logWarn(TAG, "load error " + errorCode + " " + description + ": " + failingUrl);
				// Only a page that reports back ends on an error; a plain page shows it.
				if (listener != null) {
					finish(null, new DialogError(description));
				}
			}
		});
		return view;
	}

	/**
	 * True when the URL ended the dialog or was handed to another app.
	 */
	boolean handleUrl(String target) {
		if (target == null || finished) {
			return finished;
		}
		if (target.startsWith("welvaren://close")) {
			finish(null, null);
			return true;
		}
		if (listener != null && isRedirect(target)) {
			Bundle values = parseValues(target);
			String error = values.getString("error");
			if (error != null) {
				finish(null, new DialogError(error));
			} else {
				finish(values, null);
			}
			return true;
		}
		String lower = target.toLowerCase();
		if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
				|| lower.startsWith("javascript:") || lower.startsWith("data:")) {
			return false;
		}
		// Another scheme (market://, mailto:, a wallet app...) goes to the app that handles it.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			SdkUtil.logWarn(TAG, "no app for " + target);
		}
		return true;
	}

	private boolean isRedirect(String target) {
		if (SdkUtil.isEmpty(redirectUri)) {
			return false;
		}
		String address = target;
		int cut = address.indexOf('#');
		if (cut >= 0) {
			address = address.substring(0, cut);
		}
		cut = address.indexOf('?');
		if (cut >= 0) {
			address = address.substring(0, cut);
		}
		return trimSlash(address).equalsIgnoreCase(trimSlash(redirectUri));
	}

	private static String trimSlash(String s) {
		return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	/**
	 * Query then fragment pairs, URL-decoded; a key in both keeps the fragment's value.
	 */
	static Bundle parseValues(String target) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(target);
		String[] parts = {uri.getEncodedQuery(), uri.getEncodedFragment()};
		for (String part : parts) {
			if (part == null) {
				continue;
			}
			for (String pair : part.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq >= 0 ? pair.substring(0, eq) : pair;
				String value = eq >= 0 ? pair.substring(eq + 1) : "";
				if (key.length() == 0) {
					continue;
				}
				try {
					values.putString(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (Exception e) {
					values.putString(key, value);
				}
			}
		}
		return values;
	}

	/**
	 * Closes the dialog once and then tells the listener: values -> onComplete, error -> onError,
	 * neither -> onCancel.
	 */
	private void finish(Bundle values, DialogError error) {
		if (finished) {
			return;
		}
		finished = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (listener == null) {
			return;
		}
		if (values != null) {
			listener.onComplete(values);
		} else if (error != null) {
			listener.onError(error);
		} else {
			listener.onCancel();
		}
	}

	private void release() {
		if (webView != null) {
			webView.clearTimers();
			webView.stopLoading();
		}
		if (WebDialogHelper.view == bottomBar) {
			WebDialogHelper.view = null;
		}
	}
}
