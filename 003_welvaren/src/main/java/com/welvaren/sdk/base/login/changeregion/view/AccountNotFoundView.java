/*
 * Builds the account-not-found page inside a login page layout: a centered single-line message,
 * then a vertical column with a filled switch-region button and an outlined re-enter button. Both
 * buttons share one ViewClickListener. It reads this page's package-private button and listener
 * fields to decide which AccountNotFoundListener callback to fire. Until setListener is called,
 * taps on either button do nothing.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.ui.UiUtils;

public class AccountNotFoundView extends LoginBasePage {
	Button switchRegionButton;
	Button reenterButton;
	/**
	 * Null until setListener is called; ViewClickListener checks it on every click, so taps before
	 * then are dropped.
	 */
	AccountNotFoundListener listener = null;
	private TextView messageView;

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * this listener already exists when both buttons register it below.
	 */
	private View.OnClickListener clickListener = new ViewClickListener(this);

	public AccountNotFoundView(Context context) {
		super(context);

		UiUtils.init(context);

		tvTitle.setVisibility(View.GONE);

		// One 7 dp unit sets all spacing here: the message's top and bottom margins, each button's
		// four margins, and, tripled to 21 dp, the top padding of the button column.
		int margin = UiUtils.dp(7);

		messageView = new TextView(context);
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.bottomMargin = margin;
			params.topMargin = margin;
			messageView.setText(StringRes.get("帳號不存在！"));
			// The size is given in pixels computed from dp, so the text scales with screen density
			// but not with the user's font-scale setting.
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
			messageView.setGravity(Gravity.CENTER);
			messageView.setTextColor(Color.BLACK);
			messageView.setSingleLine(true);
			messageView.setLayoutParams(params);
			layoutContent.addView(messageView);
		}

		// Each drawable uses one color at both gradient ends, which gives a flat fill. Only the
		// white one gets a 0.5 dp gray stroke, so the re-enter button looks outlined while the
		// switch button is filled with the theme click color.
		GradientDrawable normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
		GradientDrawable clickBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});
		normalBackground.setCornerRadius(UiUtils.dp(3));
		normalBackground.setStroke(UiUtils.dp(0.5f), 0xFF8D8D8D);
		clickBackground.setCornerRadius(UiUtils.dp(3));

		{
			LinearLayout content = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			content.setGravity(Gravity.CENTER);
			content.setPadding(0, margin + margin + margin, 0, 0);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(params);

			switchRegionButton = new Button(context);
			{
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				buttonParams.leftMargin = margin;
				buttonParams.topMargin = margin;
				buttonParams.rightMargin = margin;
				buttonParams.bottomMargin = margin;
				switchRegionButton.setTextColor(Color.WHITE);
				switchRegionButton.setBackgroundDrawable(clickBackground);
				switchRegionButton.getPaint().setFakeBoldText(true);
				switchRegionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
				switchRegionButton.setText(StringRes.get("切換大區"));
				switchRegionButton.setOnClickListener(this.clickListener);
				switchRegionButton.setLayoutParams(buttonParams);
				content.addView(switchRegionButton);
			}

			reenterButton = new Button(context);
			{
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				buttonParams.leftMargin = margin;
				buttonParams.topMargin = margin;
				buttonParams.rightMargin = margin;
				buttonParams.bottomMargin = margin;
				reenterButton.setTextColor(Color.GRAY);
				reenterButton.setBackgroundDrawable(normalBackground);
				reenterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18));
				reenterButton.setText(StringRes.get("重新輸入"));
				reenterButton.getPaint().setFakeBoldText(true);
				reenterButton.setOnClickListener(this.clickListener);
				reenterButton.setLayoutParams(buttonParams);
				content.addView(reenterButton);
			}

			layoutContent.addView(content);
		}


	}

	/**
	 * Replaces any earlier listener; passing null turns button taps back into no-ops.
	 */
	public void setListener(AccountNotFoundListener listener) {
		this.listener = listener;
	}
}
