package com.welvaren.base.plugin.base.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewBackgroundUtils {

	/**
	 * A solid background of the given colour ("#AARRGGBB") with rounded corners.
	 */
	public static void setRoundBackground(View view, String color, int radius) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(color));
		background.setCornerRadius(radius);
		view.setBackgroundDrawable(background);
	}
}
