package com.welvaren.sdk.base.ui;

import android.view.View;

/**
 * A long press starts the repeats; it is consumed so no click follows.
 */
class LongClickStarter implements View.OnLongClickListener {

	final LongClickButton button;

	LongClickStarter(LongClickButton button) {
		this.button = button;
	}

	@Override
	public boolean onLongClick(View v) {
		button.removeCallbacks(button.repeatRunnable);
		button.post(button.repeatRunnable);
		return true;
	}
}
