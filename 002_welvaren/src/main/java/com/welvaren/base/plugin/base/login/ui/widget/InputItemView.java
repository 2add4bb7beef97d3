/*
 * Wraps the SDK's AccountInputBar, exposes two of its views under other names, and adds a
 * read-only switch.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;

/**
 * The SDK's account bar under the names of the login pages.
 */
public class InputItemView extends AccountInputBar {
	/**
	 * Field initialisers run after super(context), so these fields hold the views the SDK
	 * constructor set.
	 */
	public final View itemLayout = layout;
	public final View actionView = accessoryView;

	public InputItemView(Context context) {
		super(context);
	}

	/**
	 * Turning editing off also hides the clear button, and turning it back on leaves that button
	 * hidden.
	 */
	public void setEditable(boolean editable) {
		editText.setFocusable(editable);
		editText.setFocusableInTouchMode(editable);
		if (!editable) {
			clearButton.setVisibility(View.GONE);
		}
	}
}
