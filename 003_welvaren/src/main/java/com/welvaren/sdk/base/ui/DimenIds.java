package com.welvaren.sdk.base.ui;

/**
 * Sizes of the web page views, in dp.
 */
public class DimenIds {
	public static final int topBarHeight = 48;
	public static final int closeButtonWidth = 48;
	public static final int closeButtonHeight = 48;
}
