package com.welvaren.sdk.base.ui.input.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * A text bar with a drop arrow for a list under it (saved users, amounts). The owner handles
 * clicks on the arrow and swaps iconDown/iconUp as its list closes and opens.
 */
public class AccountInputBar extends Dimens {

	public final ImageView actionButton, dropArrow, dropDownButton, dropdownArrow, ivAction, arrowIcon;
	public final View accessoryView;
	public final Drawable dropDownDrawable, iconDown, dropUpDrawable, iconUp;

	public AccountInputBar(Context context) {
		super(context);
		dropDownDrawable = iconDown = DrawableLoader.load("base_input_drop_down.png");
		dropUpDrawable = iconUp = DrawableLoader.load("base_input_drop_up.png");
		actionButton = dropArrow = dropDownButton = dropdownArrow = ivAction = arrowIcon = new ImageView(context);
		accessoryView = actionButton;
		actionButton.setImageDrawable(iconDown);
		actionButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addActionView(actionButton);
	}

	/**
	 * false hides the arrow, so the bar offers no list.
	 */
	public void setExpandable(boolean expandable) {
		actionButton.setVisibility(expandable ? View.VISIBLE : View.GONE);
		actionButton.setEnabled(expandable);
	}
}
