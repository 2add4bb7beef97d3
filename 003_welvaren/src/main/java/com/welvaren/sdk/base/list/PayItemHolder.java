/*
 * Builds one PayItemAdapter row in code: a full-width FrameLayout of height Dimens.itemHeight,
 * with a background from UiUtils.stateDrawable over transparent and light gray colors, holding one
 * label. The holder stores itself as the row's tag so the adapter can reuse the row.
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

class PayItemHolder
{
	final PayItemAdapter adapter;
	ItemBinding item;

	final FrameLayout root;
	final TextView label;

	PayItemHolder(PayItemAdapter adapter, Context context)
	{
		this.adapter = adapter;
		item = null;

		root = new FrameLayout(context);
		root.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Dimens.itemHeight)));

		root.setBackgroundDrawable(UiUtils.stateDrawable(new ColorDrawable(0), new ColorDrawable(0xffeeeeee)));

		label = new TextView(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Unlike the other row holders, this label is centered both ways and has no left margin.
		param.gravity = Gravity.CENTER;
		label.setLayoutParams(param);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		label.setTextColor(0xff1f1f1f);

		label.setText("");

		root.addView(label);

		root.setTag(this);
	}
}
