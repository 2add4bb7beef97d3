/*
 * TextView that always reports itself focused, so marquee scrolling runs without real focus.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 单行跑马灯文字：总是视为已获得焦点，不需要真正取得焦点就能滚动。
 */
public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
