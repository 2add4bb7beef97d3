package com.welvaren.sdk.base.ui;

/**
 * One repeat step: while the button stays pressed, tells the listener and runs again after the
 * button's interval.
 */
class RepeatRunnable implements Runnable {

	final LongClickButton button;

	RepeatRunnable(LongClickButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (!button.isPressed() || button.repeatListener == null) {
			return;
		}
		button.repeatListener.onRepeat();
		button.postDelayed(this, button.repeatInterval);
	}
}
