/*
 * Builds one ListEntryAdapter row in code: a full-width FrameLayout of height Dimens.itemHeight,
 * with a background from UiUtils.stateDrawable and one label placed left and vertically centered.
 * The holder stores itself as the row's tag so the adapter can find the label again when the row
 * is reused.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.Dimens;

class ListEntryHolder
{
	final ListEntryAdapter adapter;
	ItemBinding item;

	final FrameLayout root;
	final TextView label;

	ListEntryHolder(ListEntryAdapter adapter, Context context)
	{
		this.adapter = adapter;
		item = null;

		root = new FrameLayout(context);
		// AbsListView.LayoutParams is needed because the root goes straight into the list;
		// FrameLayout's MATCH_PARENT is the same value, -1.
		root.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Dimens.itemHeight)));

		root.setBackgroundDrawable(UiUtils.stateDrawable(new ColorDrawable(0), new ColorDrawable(0xffeeeeee)));

		label = new TextView(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		param.leftMargin = UiUtils.dp(15);
		label.setLayoutParams(param);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		label.setTextColor(0xff1f1f1f);

		label.setText("");

		root.addView(label);

		root.setTag(this);
	}
}
