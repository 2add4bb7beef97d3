/*
 * Copies LoginBasePage's layout constants into mutable statics when the class loads, so assigning
 * them later changes only these fields.
 */
package com.welvaren.base.plugin.base.login.ui;

import com.welvaren.sdk.base.login.LoginBasePage;

/**
 * Sizes (dp) and colours of the login pages.
 */
public class LoginLayoutConfig {
	public static int headerTopMargin = LoginBasePage.TITLE_TOP;
	public static int headerHeight = LoginBasePage.TITLE_HEIGTH;
	/**
	 * This is the only value not taken from LoginBasePage; it starts at zero.
	 */
	public static int headerBottomMargin = 0;
	public static int paddingLeft = LoginBasePage.FRAME_PADDING_LEFT;
	public static int paddingRight = LoginBasePage.FRAME_PADDING_RIGHT;
	public static int backIconSize = LoginBasePage.BTN_BACK_SIZE;
	public static int buttonColor = LoginBasePage.THEME_COLOR_CLICK;
	public static int buttonPressedColor = LoginBasePage.THEME_COLOR_UN_CLICK;
}
