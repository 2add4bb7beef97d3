/*
 * Builds one list row in code: a horizontal LinearLayout whose height comes from
 * Dimens.itemHeight, holding a fixed-size icon on the left and a title to its right.
 * ImageTextAdapter creates one holder per new row, fills in the icon and title, and finds the
 * holder again through the root view's tag.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.Dimens;

class ImageTextHolder {
	final ImageTextAdapter adapter;
	ItemBinding item;

	final LinearLayout root;
	final ImageView icon;
	final TextView title;

	ImageTextHolder(ImageTextAdapter adapter, Context context) {
		this.adapter = adapter;
		item = null;

		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		// This 60 sets only the icon's height; the row height comes from Dimens.itemHeight.
		int min_height = 60;
		root.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(Dimens.itemHeight)));

		// 图片
		icon = new ImageView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				UiUtils.dp(62), UiUtils.dp(min_height));
		int padding = UiUtils.dp(3);
		icon.setPadding(padding, padding, UiUtils.dp(5), padding);
		icon.setLayoutParams(param);
		root.addView(icon);

		// 标题
		title = new TextView(context);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		param.leftMargin = UiUtils.dp(15);
		title.setLayoutParams(param);
		// The size is passed as raw pixels from UiUtils.dp, so it does not follow the user's font
		// scale.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		title.setTextColor(0xff1f1f1f);
		title.setText("");// 默认文本设置为空
		root.addView(title);
		root.setTag(this);
	}
}
