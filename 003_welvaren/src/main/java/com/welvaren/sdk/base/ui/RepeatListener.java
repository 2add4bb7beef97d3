package com.welvaren.sdk.base.ui;

/**
 * Called again and again while a LongClickButton is held after a long press.
 */
public interface RepeatListener {
	void onRepeat();
}
