/*
 * Builds a white, rounded panel that fills its parent. A centred column in it shows an
 * account-kind line, a bold single-line user name, a spinner beside a logging-in message, and a
 * full-width switch-account button. The constructor builds the whole view tree once. setup fills
 * the two text lines and enables the button; reset blanks them and disables it. A caller can reuse
 * one instance by calling setup before showing it and reset when it is taken away. The button is
 * exposed so the owning code can attach its own click listener.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvaren.sdk.StringRes;

/**
 * 自动登录等待面板：显示账号类型和用户名，button 切回账号登录界面。
 */
class ForgotPwdView {

	/**
	 * Public so the owner can set the click handler. It is the same Button that the constructor
	 * adds to the panel, and setup and reset switch its enabled state.
	 */
	public View button;

	private final FrameLayout root;
	private final TextView tvKind;
	private final TextView tvName;

	ForgotPwdView(Context context) {
		// Every dp size below is multiplied by this density and truncated to int. For example, at
		// density 2.75 the 5dp name margin becomes (int) 13.75 = 13px.
		float density = context.getResources().getDisplayMetrics().density;
		root = new FrameLayout(context);
		root.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.WHITE, Color.WHITE });
		bg.setCornerRadius(5 * density);
		root.setBackgroundDrawable(bg);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		// Reuses the login frame's 20dp side padding on all four sides, so this panel's content
		// lines up with the login pages' content margins.
		int padding = (int) (LoginBasePage.FRAME_PADDING_LEFT * density);
		panel.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With wrap_content height and centre gravity, the column sits vertically centred inside
		// the full-size frame.
		panelParams.gravity = Gravity.CENTER;
		root.addView(panel, panelParams);

		tvKind = new TextView(context);
		tvKind.setTextColor(0xFF8D8D8D);
		tvKind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		panel.addView(tvKind);

		tvName = new TextView(context);
		tvName.setTextColor(LoginBasePage.COLOR_CHECK);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tvName.getPaint().setFakeBoldText(true);
		tvName.setSingleLine(true);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = (int) (5 * density);
		panel.addView(tvName, nameParams);

		LinearLayout loading = new LinearLayout(context);
		loading.setOrientation(LinearLayout.HORIZONTAL);
		loading.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingParams.topMargin = (int) (15 * density);
		panel.addView(loading, loadingParams);
		int size = (int) (24 * density);
		// Shrinks the default spinner to a fixed 24dp square so it fits on one line with the
		// message.
		loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
		TextView tvLoading = new TextView(context);
		tvLoading.setText(StringRes.get("登入中..."));
		tvLoading.setTextColor(Color.GRAY);
		tvLoading.setPadding((int) (8 * density), 0, 0, 0);
		loading.addView(tvLoading);

		Button switchButton = new Button(context);
		switchButton.setText(StringRes.get("切換帳號"));
		switchButton.setTextColor(Color.WHITE);
		GradientDrawable btnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { LoginBasePage.THEME_COLOR_CLICK, LoginBasePage.THEME_COLOR_CLICK });
		btnBg.setCornerRadius(3 * density);
		switchButton.setBackgroundDrawable(btnBg);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density));
		btnParams.topMargin = (int) (20 * density);
		panel.addView(switchButton, btnParams);
		// Stores the button in the public field so setup and reset can toggle it and the owner can
		// attach a listener.
		button = switchButton;
	}

	/**
	 * @param accountKind 账号类型文字，如“遊客帳號”
	 */
	void setup(String accountKind, String userName) {
		tvKind.setText(accountKind);
		tvName.setText(userName);
		// Re-enables the button that reset disabled. Without this call a reused panel would keep
		// an inert button.
		button.setEnabled(true);
	}

	View getView() {
		return root;
	}

	/** 面板移除时调用：清空内容，按钮失效，防止重复点击 */
	void reset() {
		tvKind.setText("");
		tvName.setText("");
		// Disabling here means a tap that arrives after removal does nothing until setup runs
		// again.
		button.setEnabled(false);
	}
}
