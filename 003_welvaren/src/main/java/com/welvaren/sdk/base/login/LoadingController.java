/*
 * Builds a full-size translucent overlay with a dark rounded box in its centre, holding a spinner
 * and a white message. It starts hidden. show sets the message and makes it visible; hide makes it
 * GONE again. The owner adds getView on top of its content. Because the root is clickable, touches
 * stop at the overlay while it shows, and the views beneath cannot be tapped.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 登录框内的加载层：半透明遮罩上显示转圈和提示文字，显示时拦截点击。
 */
class LoadingController {

	private final FrameLayout root;
	private final TextView tvInfo;

	LoadingController(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		root = new FrameLayout(context);
		root.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The alpha of 0x66 dims the content beneath without hiding it.
		root.setBackgroundColor(0x66000000);
		// A clickable view consumes touch events, so taps don't pass through to the views
		// underneath.
		root.setClickable(true);

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.HORIZONTAL);
		box.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (15 * density);
		box.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(5 * density);
		box.setBackgroundDrawable(bg);
		FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		boxParams.gravity = Gravity.CENTER;
		root.addView(box, boxParams);

		ProgressBar progress = new ProgressBar(context);
		int size = (int) (30 * density);
		box.addView(progress, new LinearLayout.LayoutParams(size, size));

		tvInfo = new TextView(context);
		tvInfo.setTextColor(Color.WHITE);
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.leftMargin = (int) (10 * density);
		box.addView(tvInfo, infoParams);

		// Starts GONE, so the overlay takes no space and catches no touches until show is called.
		root.setVisibility(View.GONE);
	}

	View getView() {
		return root;
	}

	void show(String info) {
		// A null message becomes an empty string, so the previous message never stays on screen.
		tvInfo.setText(info == null ? "" : info);
		root.setVisibility(View.VISIBLE);
	}

	void hide() {
		root.setVisibility(View.GONE);
	}
}
