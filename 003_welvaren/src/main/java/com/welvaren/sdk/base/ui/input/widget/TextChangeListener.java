package com.welvaren.sdk.base.ui.input.widget;

/**
 * Told of every text change of a bar. Returning true means the change was handled and the bar
 * leaves its clear button as it is.
 */
public interface TextChangeListener {
	boolean onTextChange(Dimens bar, CharSequence text);
}
