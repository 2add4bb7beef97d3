package com.welvaren.sdk.base.ui;

import java.util.TimerTask;

/**
 * Runs on the timer thread, so it only asks the view's handler for one slide step while the top
 * bar is moving.
 */
class SlideTimerTask extends TimerTask {

	final ProgressWebView view;

	SlideTimerTask(ProgressWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.barMoving && !view.handler.hasMessages(ProgressHandler.MSG_SLIDE)) {
			view.handler.sendEmptyMessage(ProgressHandler.MSG_SLIDE);
		}
	}
}
