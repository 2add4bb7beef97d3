/*
 * Builds a list row in code: a full-width FrameLayout of height Dimens.itemHeight holding a single
 * label, placed left and vertically centered, 15 units of UiUtils.dp in from the edge. The holder
 * keeps references to the row and its label and stores itself as the row's tag so an adapter can
 * find it again when the row is reused.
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

class LabelHolder {
	final LabelAdapter adapter;
	ItemBinding item;

	final FrameLayout root;
	final TextView label;

	LabelHolder(LabelAdapter adapter, Context context) {
		this.adapter = adapter;
		item = null;

		root = new FrameLayout(context);
		root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dp(Dimens.itemHeight)));

		// The background comes from UiUtils.stateDrawable, built over a transparent color and an
		// opaque light gray.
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
