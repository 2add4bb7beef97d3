/*
 * Concrete forgot-password page that builds its widgets in code. initView creates a back button in
 * the title area, a bordered box holding a non-focusable account input, a hidden hint line, the
 * main button and a hidden resend button. All three buttons share one click listener. setType then
 * calls one of the two show methods, which restyle and relabel those widgets for the send-mail or
 * mail-sent step. Fields are package-private so ForgetPwdClickListener can compare the clicked
 * view with them.
 */
package com.welvaren.sdk.base.login.view.forgetpwd.page.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.view.forgetpwd.page.ForgetPwdBasePage;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.Dimens;

/***
 * 忘记密码
 * 1:发送邮件 2:邮件已发送后的界面
 * 
 * */
public class ForgetPwdView extends ForgetPwdBasePage {

	 private TextView hintView; //显示的提示文字信息

	 /**
	  * Package-private so the click listener can read the account text.
	  */
	 AccountInputBar inputPanel;

	Button loginButton;
	Button resendButton;

	ImageButton backButton;

	/**
	 * One listener instance serves all three buttons and tells them apart by identity. It keeps a
	 * reference to this view.
	 */
	private View.OnClickListener clickListener = new ForgetPwdClickListener(this);

	public ForgetPwdView(Context context) {
		super(context);
	}
	
	@Override
	public void initView (Context context) {

		UiUtils.init(context);

		// 返回视图
		backButton = new ImageButton(context);
		Drawable drawable = UiUtils.getStateDrawable("base_login_btn_back.png", "base_login_btn_back_pressed.png");
		backButton.setImageDrawable(drawable);
		int padding = UiUtils.dp(12);
		backButton.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams paramA = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The box is BTN_BACK_SIZE + 24 because the padding of 12 on each side adds 24, leaving
		// the icon itself at BTN_BACK_SIZE.
		paramA.width = UiUtils.dp(BTN_BACK_SIZE + 24);
		paramA.height = UiUtils.dp(BTN_BACK_SIZE + 24);
		paramA.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramA.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Subtracting 12 cancels the top padding, so the icon, not its padded box, is centered in
		// the title bar. For example, a title height of 40 and an icon size of 20 place the icon
		// 10 below TITLE_TOP.
		paramA.topMargin = UiUtils.dp(TITLE_TOP - 12 + (TITLE_HEIGTH - BTN_BACK_SIZE) / 2); // 在标题栏中垂直居中
		// The same 12 offset lines the icon, not the padding, up with the frame's left padding.
		paramA.leftMargin = UiUtils.dp(FRAME_PADDING_LEFT - 12);
		backButton.setLayoutParams(paramA);
		// Removes the default button background so only the state image shows.
		backButton.setBackgroundDrawable(null);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton.setOnClickListener(clickListener);
		layoutTitle.addView(backButton);
		
		// 中间
		LinearLayout panel1 = new LinearLayout(context);
		LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l1.topMargin = UiUtils.dp(1.0F);
		panel1.setLayoutParams(l1);
		panel1.setOrientation(LinearLayout.VERTICAL);
		panel1.setGravity(Gravity.CENTER);
		// Both gradient colors are fully transparent, so this drawable only adds the rounded
		// 1-unit border.
		GradientDrawable p1bg = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });
		p1bg.setCornerRadius(UiUtils.dp(3.0F));
		p1bg.setStroke(UiUtils.dp(1.0F), Dimens.BORDER_COLOR);
		panel1.setBackgroundDrawable(p1bg);
		layoutContent.addView(panel1);
		
		// 放置输入框的Panel
		inputPanel = new AccountInputBar(context);
		//设置提示文本
		inputPanel.accountInput.setHint(StringRes.getString("請輸入手游會員帳號"));
		 //是否可编辑
		inputPanel.accountInput.setFocusable(false);
		panel1.addView(inputPanel.layout);
		
		//提示界面
		LinearLayout panelHint = new LinearLayout(context);
		panelHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		panelHint.setOrientation(LinearLayout.HORIZONTAL);
		hintView = new TextView(context);
		// Fixed height of 45. The show methods later raise the text size from 12 to 18 without
		// changing this height.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp(45.0F));
		p2.topMargin = UiUtils.dp(10.0F);
		p2.bottomMargin = UiUtils.dp(25.0F);
		hintView.setLayoutParams(p2);
		hintView.setPadding(0, 0, 0, 0);
		// The size is given in pixels, using the value UiUtils.dp returns.
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(12.0F));
		hintView.setTextColor(0xFFFFA5A5);
		hintView.setText(StringRes.getString("會員規章協議"));
		// Hidden until a show method makes it visible.
		hintView.setVisibility(View.GONE);
		panelHint.addView(hintView);
		
		layoutContent.addView(panelHint);
		
		// 放登录按钮的Panel
		LinearLayout panel2 = new LinearLayout(context);
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l2.topMargin = 0;
		panel2.setLayoutParams(l2);
		panel2.setOrientation(LinearLayout.VERTICAL);

		//登录按钮
		loginButton = new Button(context);
		LinearLayout.LayoutParams loginParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(40.0F));
		loginParam.topMargin = UiUtils.dp(10.0F);
		loginButton.setLayoutParams(loginParam);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20.0F));
		loginButton.setTextColor(Color.WHITE);
		// The label starts as 登入 and is replaced by each show method.
		loginButton.setText(StringRes.getString("登入"));
		loginButton.setPadding(0, 0, 0, 0);

		// createStateDrawable gets THEME_COLOR_CLICK first and THEME_COLOR_UN_CLICK second.
		// showForgetPwdRepeatView reverses this order.
		GradientDrawable loginClickDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});
		GradientDrawable loginUnClickDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK});
		loginClickDrawable.setCornerRadius(UiUtils.dp(3.0F));
		loginUnClickDrawable.setCornerRadius(UiUtils.dp(3.0F));
		loginButton.setBackgroundDrawable(UiUtils.createStateDrawable(loginClickDrawable, loginUnClickDrawable));

		loginButton.setOnClickListener(clickListener);
		panel2.addView(loginButton);

		layoutContent.addView(panel2);

		resendButton = new Button(context);
		LinearLayout.LayoutParams rItemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(40.0F));
		rItemParams.topMargin = UiUtils.dp(10.0F);
		resendButton.setLayoutParams(rItemParams);
		resendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20.0F));
		resendButton.setTextColor(Color.WHITE);
		resendButton.setText(StringRes.getString("重發信件"));
		resendButton.setPadding(0, 0, 0, 0);
		// Hidden on the send step. Only showForgetPwdRepeatView makes it visible.
		resendButton.setVisibility(View.GONE);

		GradientDrawable reClickDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});
		GradientDrawable reUnClickdrBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK});

		reClickDrawable.setCornerRadius(UiUtils.dp(3.0F));
		// Unlike the main button, both states of this button carry a thin gray border.
		reClickDrawable.setStroke(UiUtils.dp(0.5f), 0xFF8D8D8D);
		reUnClickdrBackground.setCornerRadius(UiUtils.dp(3.0F));
		reUnClickdrBackground.setStroke(UiUtils.dp(0.5f), 0xFF8D8D8D);
		resendButton.setBackgroundDrawable(UiUtils.createStateDrawable(reClickDrawable, reUnClickdrBackground));

		resendButton.setOnClickListener(clickListener);
		// Added straight to layoutContent below panel2, not inside it.
		layoutContent.addView(resendButton);
	 
	}
	
	
	@Override
	protected void showForgetPwdView() {
		setTitleImage("find_pwd_icon.png");
		
		// New params replace the ones set in initView, raising the top margin from 10 to 15.
		LinearLayout.LayoutParams loginParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(40.0F));
		loginParam.topMargin = UiUtils.dp(15.0F);
		loginButton.setLayoutParams(loginParam);
		GradientDrawable reClickDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});
		GradientDrawable reUnClickdrBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK});

		reClickDrawable.setCornerRadius(UiUtils.dp(3.0F));
		reUnClickdrBackground.setCornerRadius(UiUtils.dp(3.0F));
		loginButton.setBackgroundDrawable(UiUtils.createStateDrawable(reClickDrawable, reUnClickdrBackground));
		loginButton.setText(StringRes.getString("送信"));
		
		hintView.setVisibility(View.VISIBLE);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18.0F));
		hintView.setText(StringRes.getString("將向您註冊填寫的email信箱中發送信件"));
		hintView.setFocusable(false);
		
		// Hides the input bar's accessory view and turns off expanding.
		inputPanel.accessoryView.setVisibility(View.GONE); //隐藏视图
		inputPanel.accountInput.setHint(StringRes.getString("請輸入手游會員帳號")); //账号
		// Pre-fills the name saved from the last input. The listener reads it back when the send
		// button is pressed.
		inputPanel.accountInput.setText(LoginManager.lastInputUserName); 
		inputPanel.setExpandable(false); 
		
	}

	@Override
	protected void showForgetPwdRepeatView() {
		setTitleImage("find_pwd_icon.png");
		
		LinearLayout.LayoutParams loginParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp(40.0F));
		// The top margin is 25 here, compared with 15 on the send step.
		loginParam.topMargin = UiUtils.dp(25.0F);
		loginButton.setLayoutParams(loginParam);
		// The click and unclick colors are passed in reverse order from the send step, so the
		// button's two states trade colors.
		GradientDrawable reClickDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK});
		GradientDrawable reUnClickdrBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});

		reClickDrawable.setCornerRadius(UiUtils.dp(3.0F));
		reUnClickdrBackground.setCornerRadius(UiUtils.dp(3.0F));
		loginButton.setBackgroundDrawable(UiUtils.createStateDrawable(reClickDrawable, reUnClickdrBackground));
		loginButton.setText(StringRes.getString("登錄信箱"));
		
		hintView.setVisibility(View.VISIBLE);
		// Sets visibility, text and size itself, as showForgetPwdView does, so this step does not
		// rely on the send step having run.
		hintView.setText(StringRes.getString("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(18.0F));
		hintView.setFocusable(false);
		
		// The whole input bar is hidden. From here on the listener uses only the saved
		// lastInputUserName.
		inputPanel.layout.setVisibility(View.GONE); //隐藏视图
		resendButton.setVisibility(View.VISIBLE); //显示重新发送的按钮
		
	}
	
	
}
