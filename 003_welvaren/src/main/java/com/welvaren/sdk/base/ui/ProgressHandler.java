package com.welvaren.sdk.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the bound top bar one step on the main thread: up to topMargin -hideDistance while the
 * page scrolls down, back to 0 otherwise. The move stops at either end.
 */
class ProgressHandler extends Handler {

	static final int MSG_SLIDE = 1;
	final ProgressWebView view;

	ProgressHandler(ProgressWebView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_SLIDE || view.contentParams == null || view.targetView == null) {
			return;
		}
		// About 20 steps, one every 5 ms, for the whole distance.
		int step = Math.max(1, view.hideDistance / 20);
		int margin = view.contentParams.topMargin;
		if (view.scrollingDown) {
			margin = Math.max(-view.hideDistance, margin - step);
		} else {
			margin = Math.min(0, margin + step);
		}
		if (margin == -view.hideDistance || margin == 0) {
			view.barMoving = false;
		}
		view.contentParams.topMargin = margin;
		view.targetView.setLayoutParams(view.contentParams);
	}
}
