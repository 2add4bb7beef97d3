/*
 * Builds the box in code: a horizontal row with a 30 dp spinner and then a text view that stays
 * hidden until setMessage gives it text. show(String) sets the message and then shows the dialog.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting box: a spinner and a message on a dark rounded panel. The back key does not
 * close it; hide() or dismiss() does.
 */
public class LoadingDialog extends Dialog {

	private final TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A see-through window background leaves only the rounded panel visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCancelable(false);
		// This must run before any dp() call below, or the sizes fall back to the system density.
		UiUtils.init(context);

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.HORIZONTAL);
		box.setGravity(Gravity.CENTER_VERTICAL);
		int padding = UiUtils.dp(15);
		box.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		// The alpha byte 0xCC makes the black about 80% opaque.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(UiUtils.dp(5));
		box.setBackgroundDrawable(bg);

		ProgressBar progress = new ProgressBar(context);
		box.addView(progress, new LinearLayout.LayoutParams(UiUtils.dp(30), UiUtils.dp(30)));

		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		// The size is given in px because dp() has already scaled it; for example, 16 at density
		// 3.0 gives 48 px.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = UiUtils.dp(10);
		box.addView(messageView, lp);
		messageView.setVisibility(View.GONE);

		setContentView(box);
	}

	/**
	 * An empty message shows the spinner alone.
	 */
	public void setMessage(String message) {
		messageView.setText(message == null ? "" : message);
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void show(String message) {
		// The message is set first, so the box opens with the text already in place.
		setMessage(message);
		show();
	}
}
