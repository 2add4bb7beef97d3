package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.view.View;

import com.welvaren.net.WelvarenDialogListener;

/**
 * Opens a web page in a PageDialog.
 */
public class WebDialogHelper {

	/**
	 * The bottom bar of the page dialog on screen (null when none is); ProgressWebView slides it
	 * out while the page scrolls down and back when it scrolls up.
	 */
	public static View view;

	public static void show(Context context, String url, String title, WelvarenDialogListener listener) {
		new PageDialog(context, url, listener).open(title);
	}

	public static void showUrl(Context context, String url, String title, WelvarenDialogListener listener) {
		show(context, url, title, listener);
	}
}
