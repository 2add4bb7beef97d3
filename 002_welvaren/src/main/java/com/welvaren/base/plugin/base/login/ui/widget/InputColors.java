/*
 * Holds the input border colour, starting from the SDK's Dimens.BORDER_COLOR; any code may
 * reassign it.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import com.welvaren.sdk.base.ui.input.widget.Dimens;

public class InputColors {
	public static int borderColor = Dimens.BORDER_COLOR;
}
