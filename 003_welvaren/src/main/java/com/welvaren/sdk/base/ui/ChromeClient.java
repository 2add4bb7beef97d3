package com.welvaren.sdk.base.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welvaren.sdk.StringRes;

/**
 * Feeds the load progress to the bar and shows the page's alerts as native dialogs.
 */
class ChromeClient extends WebChromeClient {

	final ProgressWebView view;
	final Context context;

	ChromeClient(ProgressWebView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		view.updateProgress(newProgress);
		super.onProgressChanged(webView, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
		try {
			new AlertDialog.Builder(context)
					.setTitle(StringRes.getString("提示"))
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(StringRes.getString("確定"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).show();
			return true;
		} catch (Exception e) {
			// No window to show it in: the page gets the default handling.
			return false;
		}
	}
}
