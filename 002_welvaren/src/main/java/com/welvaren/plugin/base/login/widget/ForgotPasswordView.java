/*
 * Builds a forgot-password panel that takes an account name and requests a reset email, and
 * switches that panel between a send state and a sent state with a resend option. initView stacks
 * a vertical column inside parentLayout: a title row with the back button, a bordered box holding
 * the account input, a tip line, the submit button and a resend button. The tip line and the
 * resend button start hidden. All three buttons share one ButtonClickListener, which reads this
 * view's fields directly, so those fields must hold the shown widgets. showForgetPwdView and
 * showForgetPwdRepeatView restyle the same widgets in place instead of building new ones.
 */
package com.welvaren.plugin.base.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.res.DrawableUtils;
import com.welvaren.base.plugin.base.init.res.Localizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.base.plugin.base.login.ui.LoginLayoutConfig;
import com.welvaren.base.plugin.base.login.ui.widget.InputColors;
import com.welvaren.base.plugin.base.login.ui.widget.InputItemView;
import com.welvaren.base.plugin.base.login.view.dialog.base.BaseLoginView;
import com.welvaren.base.plugin.base.utils.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewBackgroundUtils;

/**
 * 忘记密码dialog  email
 */
public class ForgotPasswordView extends BaseLoginView {
	/**
	 * Vertical column holding every widget of the panel; it is the only view initView adds to
	 * parentLayout.
	 */
	private LinearLayout contentLayout;
	/**账号输入框*/
	InputItemView accountInput;
	/**返回按钮*/
	ImageButton backButton;
	/**提交按钮(发送邮件)*/
	Button submitButton;
	/**重发邮件按钮*/
	Button resendButton;
	/**提示文字*/
	private TextView tipText;
	
	public ForgotPasswordView(Context context) {
		super(context);

	}

	@Override
	public void initView(Context context) {

		// init contentLayout
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams dialogLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialogLayout.topMargin = DensityUtils.dpIntToPx(context, LoginLayoutConfig.headerTopMargin
				+ LoginLayoutConfig.headerHeight + LoginLayoutConfig.headerBottomMargin);
		contentLayout.setLayoutParams(dialogLayout);

		contentLayout
				.setPadding(DensityUtils.dpIntToPx(context, LoginLayoutConfig.paddingLeft),
						0,DensityUtils.dpIntToPx(context, LoginLayoutConfig.paddingRight), 0);

		// The column is 340dp wide, sized to its content and centred in parentLayout; addView
		// applies these params to it.
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				DensityUtils.dpToPx(context, 340.0f), LayoutParams.WRAP_CONTENT);
		viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.addView(contentLayout, viewParams);
		//设置圆角
		ViewBackgroundUtils.setRoundBackground(parentLayout, "#FFFFFFFF", DensityUtils.dpToPx(context, 4.0f));
		
		//设置返回按钮所在的标题栏
		LinearLayout titleLayout = new LinearLayout(mContext);
		// Full-width title row, 50dp high, whose only child is the back button.
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DensityUtils.dpToPx(context, 50.0f));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setLayoutParams(titleparams);
		contentLayout.addView(titleLayout);
		

		// backButton
		backButton = new ImageButton(context);
		// Selector built from an asset image for the normal state and another for the pressed
		// state.
		Drawable backStateDrawable = DrawableUtils.selectorFromAssets("base_login_btn_back.png",
				"base_login_btn_back_pressed.png");

		backButton.setImageDrawable(backStateDrawable);
		//定义返回按钮这部分的layout
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		//设置返回按钮尺寸
		int psdP = DensityUtils.dpIntToPx(context, 12);
		backButton.setPadding(psdP, psdP, psdP, psdP);
		// The extra 24dp equals the 12dp psdP padding on each side, so the image keeps
		// backIconSize. For example, an icon size of 20 gives a 44dp square.
		layout.width = DensityUtils.dpIntToPx(context, LoginLayoutConfig.backIconSize + 24);
		layout.height = DensityUtils.dpIntToPx(context, LoginLayoutConfig.backIconSize + 24);
		layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Half the gap between headerHeight and backIconSize centres the icon in the header, and
		// the 12 is subtracted to cancel the top padding. Integer division floors the half: a
		// header of 45 and an icon of 20 give 12, not 12.5.
		layout.topMargin = DensityUtils.dpIntToPx(context, LoginLayoutConfig.headerTopMargin - 12
				+ (LoginLayoutConfig.headerHeight - LoginLayoutConfig.backIconSize) / 2);
		// Subtracting the 12dp padding lines the visible icon up with the column's left padding.
		layout.leftMargin = DensityUtils.dpIntToPx(context, LoginLayoutConfig.paddingLeft - 12);
		backButton.setLayoutParams(layout);
		// Removing the default button background leaves only the selector image drawn.
		backButton.setBackground(null);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton);

		// init top Layout
		LinearLayout topLlayout = new LinearLayout(context);
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topParams.topMargin = DensityUtils.dpToPx(context,
				1.0f);
		topLlayout.setLayoutParams(topParams);
		topLlayout.setOrientation(LinearLayout.VERTICAL);
		topLlayout.setGravity(Gravity.CENTER);
		// Both gradient colours are transparent, so only the 1dp border in InputColors.borderColor
		// with 3dp corners is visible, outlining the input box.
		GradientDrawable topDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT,
						Color.TRANSPARENT });
		topDrawable.setCornerRadius(DensityUtils.dpToPx(context, 3.0f));
		topDrawable.setStroke(DensityUtils.dpToPx(context, 1.0f), InputColors.borderColor);
		topLlayout.setBackgroundDrawable(topDrawable);
		contentLayout.addView(topLlayout);

		// accountView
		accountInput = new InputItemView(context);
		
		accountInput.editText.setHint(Localizer
				.localize("請輸入手游會員帳號"));
		
		// The field cannot take focus, so the user cannot type here; showForgetPwdView later fills
		// it from LoginManager.lastInputUserName.
		accountInput.editText.setFocusable(false);

		topLlayout.addView(accountInput.itemLayout);
		
		// newactionCheck
		LinearLayout newactionCheckLayout = new LinearLayout(context);
		LinearLayout.LayoutParams newactionCheckLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newactionCheckLayout.setLayoutParams(newactionCheckLayoutParams);
		newactionCheckLayout.setOrientation(LinearLayout.HORIZONTAL);
		

		// newactionCheck
		TextView newactionCheck = new TextView(context);
		LinearLayout.LayoutParams newactionCheckParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				DensityUtils.dpToPx(context, 45.0f));
		

		newactionCheckParams.topMargin = DensityUtils.dpToPx(context, 10.0f);

		newactionCheckParams.bottomMargin = DensityUtils.dpToPx(context, 25.0f);
		newactionCheck.setLayoutParams(newactionCheckParams);
		newactionCheck.setPadding(0, 0, 0, 0);
		// The size passed in pixels is already converted from dp.
		newactionCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context,
				12.0f));
		newactionCheck.setTextColor(0xFFFFA5A5);
		newactionCheck.setText(Localizer.localize("會員規章協議"));
		newactionCheck.setVisibility(View.GONE);
		
		tipText = newactionCheck;
		newactionCheckLayout.addView(newactionCheck);

		contentLayout.addView(newactionCheckLayout);

		// init submitLayout
		LinearLayout submitLayout = new LinearLayout(context);
		LinearLayout.LayoutParams submitLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		submitLayoutParams.topMargin = 0;
		submitLayout.setLayoutParams(submitLayoutParams);
		submitLayout.setOrientation(LinearLayout.VERTICAL);

		// submitButton

		Button submitButton = new Button(context);
		LinearLayout.LayoutParams buttonRegisterParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(context, 40.0f));
		buttonRegisterParams.topMargin = DensityUtils.dpToPx(context, 10.0f);
		submitButton.setLayoutParams(buttonRegisterParams);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context, 20.0f));
		submitButton.setTextColor(Color.WHITE);
		submitButton.setText(Localizer
				.localize("登入"));
		submitButton.setPadding(0, 0, 0, 0);

		GradientDrawable buttonRegisterDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonPressedColor,
						LoginLayoutConfig.buttonPressedColor });
		GradientDrawable buttonRegisterDrawableFocused = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonColor,
						LoginLayoutConfig.buttonColor });
		buttonRegisterDrawable.setCornerRadius(DensityUtils.dpToPx(context, 3.0f));
		buttonRegisterDrawableFocused.setCornerRadius(DensityUtils.dpToPx(context, 3.0f));

		// The buttonColor drawable is passed first and the buttonPressedColor drawable second, the
		// same order showForgetPwdView uses.
		submitButton.setBackgroundDrawable(DrawableUtils.selectorFromDrawables(buttonRegisterDrawableFocused,
				buttonRegisterDrawable));
		// ButtonClickListener compares the clicked view with this field, so without this
		// assignment submit clicks would not be recognised.
		this.submitButton = submitButton;
		submitButton.setOnClickListener(clickListener);
		submitLayout.addView(this.submitButton);
		contentLayout.addView(submitLayout);
		
		// resendButton

		Button resendButton = new Button(context);
		LinearLayout.LayoutParams resendButtonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(context, 40.0f));
		// Unlike submit, resend has a 10dp bottom margin, which spaces it from the column's lower
		// edge.
		resendButtonParams.topMargin = DensityUtils.dpToPx(context, 10.0f);
		resendButtonParams.bottomMargin = DensityUtils.dpToPx(context, 10.0f);
		resendButton.setLayoutParams(resendButtonParams);
		resendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(context, 20.0f));
		resendButton.setTextColor(Color.WHITE);
		resendButton.setText(Localizer
				.localize("重發信件"));
		resendButton.setPadding(0, 0, 0, 0);
		// Stays hidden until showForgetPwdRepeatView shows it; showForgetPwdView hides it again.
		resendButton.setVisibility(View.GONE);

		GradientDrawable resendButtonDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonColor,
						LoginLayoutConfig.buttonColor });
		GradientDrawable resendButtonDrawableFocused = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonPressedColor,
						LoginLayoutConfig.buttonPressedColor });
		resendButtonDrawable.setCornerRadius(DensityUtils.dpToPx(context, 3.0f));
		// Both states get the same 0.5dp grey border, so only the fill differs when pressed.
		resendButtonDrawable.setStroke(DensityUtils.dpToPx(context, 0.5f), 0xFF8D8D8D);
		resendButtonDrawableFocused.setCornerRadius(DensityUtils.dpToPx(context, 3.0f));
		resendButtonDrawableFocused.setStroke(DensityUtils.dpToPx(context, 0.5f), 0xFF8D8D8D);

		resendButton.setBackgroundDrawable(DrawableUtils.selectorFromDrawables(resendButtonDrawable,
				resendButtonDrawableFocused));
		// As with submit, storing the button in the field is what lets the shared listener match
		// resend clicks.
		this.resendButton = resendButton;
		resendButton.setOnClickListener(clickListener);
		contentLayout.addView(this.resendButton);
	}

	/**
	 * One listener instance serves all three buttons and holds a reference to this view.
	 */
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	
	//显示用户处于忘记密码界面
	@Override
	protected void showForgetPwdView() {
		// Each show method builds new params rather than editing the old ones, so switching
		// between states resets the submit button's margins: 15dp above and below here, and 25dp
		// above with none below in the repeat state.
		LinearLayout.LayoutParams buttonRegisterParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(mContext, 40.0f));
		buttonRegisterParams.topMargin = DensityUtils.dpToPx(mContext, 15.0f);
		buttonRegisterParams.bottomMargin = DensityUtils.dpToPx(mContext, 15.0f);
		this.submitButton.setLayoutParams(buttonRegisterParams);

		// Passed in the same order as in initView: the buttonColor drawable first, then the
		// buttonPressedColor one.
		GradientDrawable buttonRegisterDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonColor,
						LoginLayoutConfig.buttonColor });
		GradientDrawable buttonRegisterDrawableFocused = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonPressedColor,
						LoginLayoutConfig.buttonPressedColor });
		buttonRegisterDrawable.setCornerRadius(DensityUtils.dpToPx(mContext, 3.0f));
		buttonRegisterDrawableFocused.setCornerRadius(DensityUtils.dpToPx(mContext, 3.0f));
		submitButton.setBackgroundDrawable(DrawableUtils.selectorFromDrawables(buttonRegisterDrawable,
				buttonRegisterDrawableFocused));
		submitButton.setText(Localizer.localize("送信"));
		tipText.setVisibility(View.VISIBLE);
		// The size is converted from dp to pixels first, so the unit must be PX to avoid scaling
		// it twice.
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(mContext, 18.0f));
		tipText.setText(Localizer.localize("將向您註冊填寫的email信箱中發送信件"));
		tipText.setFocusable(false);
		accountInput.itemLayout.setVisibility(View.VISIBLE);
		// Only the input row stays visible; the row's action view is hidden in this state.
		accountInput.actionView.setVisibility(View.GONE);
		accountInput.editText.setHint(Localizer
				.localize("請輸入手游會員帳號"));
		// The account is prefilled from the last name typed at login and then made read-only. The
		// listener sends this text, trimmed, as userName.
		accountInput.editText.setText(LoginManager.lastInputUserName);
		accountInput.setEditable(false);
		// Only submit is shown in this state.
		resendButton.setVisibility(View.GONE);
	}

	//显示用户处于忘记密码重发界面
	@Override
	protected void showForgetPwdRepeatView() {
		LinearLayout.LayoutParams buttonRegisterParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(mContext, 40.0f));
		buttonRegisterParams.topMargin = DensityUtils.dpToPx(mContext, 25.0f);
		this.submitButton.setLayoutParams(buttonRegisterParams);

		// The pressed-colour drawable is passed first here, the reverse of initView and
		// showForgetPwdView, so the two colours trade places in the selector.
		GradientDrawable buttonRegisterDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonPressedColor,
						LoginLayoutConfig.buttonPressedColor });
		GradientDrawable buttonRegisterDrawableFocused = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginLayoutConfig.buttonColor,
						LoginLayoutConfig.buttonColor });
		buttonRegisterDrawable.setCornerRadius(DensityUtils.dpToPx(mContext, 3.0f));
		buttonRegisterDrawableFocused.setCornerRadius(DensityUtils.dpToPx(mContext, 3.0f));
		submitButton.setBackgroundDrawable(DrawableUtils.selectorFromDrawables(buttonRegisterDrawable,
				buttonRegisterDrawableFocused));
		// Only the label changes: submit clicks still go to the send-email id, because the
		// listener matches the button itself and ignores its text.
		submitButton.setText(Localizer
				.localize("登錄信箱"));
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(Localizer
				.localize("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(mContext, 18.0f));
		tipText.setFocusable(false);
		// This hides the whole account row until showForgetPwdView makes itemLayout visible
		// again. The hidden field keeps its text, and resend still reads userName from it.
		accountInput.itemLayout.setVisibility(View.GONE);
		// Shown only in this state, below submit, so the email can be requested again with the
		// same account name.
		resendButton.setVisibility(View.VISIBLE);
	}
}
