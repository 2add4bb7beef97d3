package com.welvaren.sdk.base.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A WebView in a dialog gets no keyboard until it has focus, so a touch asks for it. The touch
 * is not consumed.
 */
class TouchListener implements View.OnTouchListener {

	final ProgressWebView view;

	TouchListener(ProgressWebView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
			view.requestFocus();
		}
		return false;
	}
}
