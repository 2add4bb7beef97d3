/*
 * Builds one row of the saved-user dropdown in code: a full-width frame of fixed item height, with
 * a name label on the left and a delete button on the right. The holder is set as the tag of both
 * the row and the delete button. This lets the owner's shared onClickUser and onClickDel listeners
 * find out which row was tapped. The user field stays null until the adapter binds one.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.Dimens;

class UserItemHolder {

	final AbstractLoginView owner;

	final FrameLayout root;
	final TextView nameView;
	final ImageButton deleteButton;

	/**
	 * Entry shown by this row; the adapter resets it on every bind and leaves it null for rows
	 * past the end of the list.
	 */
	ItemBinding user;

	UserItemHolder(AbstractLoginView owner, Context context) {
		this.owner = owner;
		user = null;

		root = new FrameLayout(context);
		root.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp(Dimens.itemHeight)));
		root.setBackgroundDrawable(UiUtils.selector(new ColorDrawable(0),
				new ColorDrawable(0xffeeeeee)));

		nameView = new TextView(context);
		FrameLayout.LayoutParams nameViewLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		nameViewLp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		nameViewLp.leftMargin = UiUtils.dp(15.0F);
		nameView.setLayoutParams(nameViewLp);
		// Size is given in pixels because UiUtils.dp has already converted 16dp to pixels.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16.0F));
		nameView.setTextColor(0xff1f1f1f);
		nameView.setText("UserName");
		root.addView(nameView);

		root.setOnClickListener(this.owner.onClickUser);
		root.setTag(this);

		// padding enlarges the touch area around the small delete icon
		int pL = UiUtils.dp(15.0F);

		deleteButton = new ImageButton(context);
		// Example: a 10dp icon plus 15dp padding on each side gives a 40dp square; a right margin
		// of 23dp minus 15dp puts the icon's edge 23dp from the row edge.
		FrameLayout.LayoutParams deleteButtonLp = new FrameLayout.LayoutParams(
				UiUtils.dp(10.0F) + 2 * pL, UiUtils.dp(10.0F) + 2 * pL);
		deleteButtonLp.rightMargin = UiUtils.dp(23.0F) - pL;
		deleteButtonLp.gravity = Gravity.CENTER_VERTICAL
				| Gravity.RIGHT;
		deleteButton.setLayoutParams(deleteButtonLp);
		deleteButton.setBackgroundDrawable(null);
		deleteButton.setScaleType(ImageView.ScaleType.FIT_XY);
		deleteButton.setImageDrawable(UiUtils.selector(this.owner.bgDel,
				this.owner.bgDelPressed));
		deleteButton.setPadding(pL, pL, pL, pL);
		deleteButton.setTag(this);
		root.addView(deleteButton);

		deleteButton.setOnClickListener(this.owner.onClickDel);
	}

}
