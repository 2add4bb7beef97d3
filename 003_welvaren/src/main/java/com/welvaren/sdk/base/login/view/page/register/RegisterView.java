/*
 * Builds and drives the register page. initView places a back button, a title tab, account and
 * password bars, the register button and a protocol check row into the base page's frame, title
 * and content layouts. Clicks, text changes and the Done key go to three helper listeners that
 * call back into this page. submit collects the trimmed account and password into a params object
 * and passes it, with a fixed code pair, to the view listener. The check image follows the
 * inherited checked flag through setProtocolCheck.
 */
package com.welvaren.sdk.base.login.view.page.register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.view.page.base.PayConfig;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.base.ui.input.widget.TextChangeListener;

/**
 * 注册页面
 */
public class RegisterView extends PayConfig
{
	/**
	 * Heading text, placed in the base page's title layout in place of the hidden tvTitle.
	 */
	private TextView tvHeader;
	private TextView tvAgreement;
	private View divider;

	public RegisterView(Context _context)
	{
		super(_context);
	}

	@Override
	public void initView(Context _context)
	{
		// Called before every other UiUtils sizing and drawable call in this method.
		UiUtils.init(_context);

		tvTitle.setVisibility(View.GONE);
		btnBack = new ImageButton(_context);
		btnBack.setImageDrawable(UiUtils.getStateDrawable("base_login_btn_back.png", "base_login_btn_back_pressed.png"));
		// The 12 scaled units of padding on each side enlarge the touch area around the icon. The
		// size and margins below add or subtract that same 12, so the icon sits where an unpadded
		// one would.
		int padding = UiUtils.scaleSize(12);
		btnBack.setPadding(padding, padding, padding, padding);
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The FILL_PARENT and WRAP_CONTENT given to the constructor are overwritten here. Each
		// side becomes the icon size plus 24, which is the padding on both sides.
		lpBack.width = UiUtils.scaleSize(BTN_BACK_SIZE + 24);
		lpBack.height = UiUtils.scaleSize(BTN_BACK_SIZE + 24);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Centers the icon in the title row, then moves the box up by its 12 padding. For example,
		// a title height of 44 and an icon size of 24 give an offset of 10, so the margin is
		// TITLE_TOP - 2. Integer division drops half a unit when the difference is odd.
		lpBack.topMargin = UiUtils.scaleSize(TITLE_TOP - 12 + (TITLE_HEIGTH - BTN_BACK_SIZE) / 2);
		// Subtracting the padding lines the icon itself up with the frame's left padding.
		lpBack.leftMargin = UiUtils.scaleSize(FRAME_PADDING_LEFT - 12);
		btnBack.setLayoutParams(lpBack);
		// Clears the default button background so only the normal and pressed icon drawable shows.
		btnBack.setBackgroundDrawable(null);
		btnBack.setScaleType(ImageView.ScaleType.FIT_XY);
		// clickListener and the other two listeners are field initializers, which Java runs only
		// after the PayConfig constructor returns. initView must therefore run on a fully
		// constructed page, or a null listener is set here.
		btnBack.setOnClickListener(clickListener);
		layoutFrame.addView(btnBack);

		tvHeader = new TextView(_context);
		tvHeader.setText(StringRes.getString("會員註冊"));
		tvHeader.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPx(45));
		headerParams.weight = 1;
		tvHeader.setLayoutParams(headerParams);
		tvHeader.getPaint().setFakeBoldText(true);
		tvHeader.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(20));
		tvHeader.setTextColor(COLOR_CHECK);
		tvHeader.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
		layoutTitle.addView(tvHeader);

		// <!-- 通行证账号和密码输入 -->
		LinearLayout lnLogin = new LinearLayout(_context);
		lnLogin.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Vertical stack of account bar, image strip, password bar, image strip, in the order they
		// are added below.
		lnLogin.setOrientation(LinearLayout.VERTICAL);
		lnLogin.setGravity(Gravity.CENTER);
		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		shape.setCornerRadius(UiUtils.dipToPx(3));
		shape.setStroke(UiUtils.dipToPx(1), Dimens.LINE_COLOR);
		layoutContent.addView(lnLogin);

		// <!--通行证账号输入 -->
		inputBarUser = new AccountInputBar(_context);
		inputBarUser.editText.setHint(StringRes.getString("請輸入您常用的email信箱"));
		inputBarUser.setTextChangeListener(textChangeListener);
		// Hidden, so the account bar offers typed entry only.
		inputBarUser.dropDownButton.setVisibility(View.GONE);
		lnLogin.addView(inputBarUser.rootView);

		// <!-- 通行证账号和密码分割线 -->
		View viewLine = new View(_context);
		viewLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPx(1)));
		viewLine.setBackgroundColor(Dimens.LINE_COLOR);
		divider = viewLine;

		// A 6 dp bottom.png strip is drawn under each input bar.
		ImageView imageView = new ImageView(_context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPx(6)));
		imageView.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
		lnLogin.addView(imageView);

		// <!-- 通行证密码输入 -->
		inputBarPsw = new PasswordInputBar(_context);
		inputBarPsw.editText.setHint(StringRes.getString("請輸入登入密碼"));
		// Only the password field gets the Done handler, so Done there submits through
		// EditorActionHandler.
		inputBarPsw.editText.setOnEditorActionListener(editorActionListener);
		// Both bars share one TextChangeHandler, which clears the password on the first edit to
		// either bar.
		inputBarPsw.setTextChangeListener(textChangeListener);
		lnLogin.addView(inputBarPsw.rootView);

		ImageView imageView2 = new ImageView(_context);
		imageView2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPx(6)));
		imageView2.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
		lnLogin.addView(imageView2);

		// <!-- 注册按钮 -->
		LinearLayout lnBtnLogin = new LinearLayout(_context);
		LinearLayout.LayoutParams paramsBtnLogin = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramsBtnLogin.topMargin = 0;
		lnBtnLogin.setLayoutParams(paramsBtnLogin);
		lnBtnLogin.setOrientation(LinearLayout.HORIZONTAL);

		btnRegister = new Button(_context);
		// 40 dp tall, with a 10 dp gap above it below the input block.
		LinearLayout.LayoutParams paramsBtnRegister = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPx(40));
		paramsBtnRegister.topMargin = UiUtils.dipToPx(10);
		btnRegister.setLayoutParams(paramsBtnRegister);
		btnRegister.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(20));
		btnRegister.setTextColor(Color.WHITE);
		btnRegister.setText(StringRes.getString("註冊並綁定"));
		btnRegister.setPadding(0, 0, 0, 0);
		// shape1 uses THEME_COLOR_UN_CLICK and shape2 uses THEME_COLOR_CLICK, each as a flat
		// two-stop gradient with the same 3 dp corners. createStateDrawable joins them into one
		// state background.
		int[] colors = {THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK};
		GradientDrawable shape1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		int[] colors2 = {THEME_COLOR_CLICK, THEME_COLOR_CLICK};
		GradientDrawable shape2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);
		shape1.setCornerRadius(UiUtils.dipToPx(3));
		shape2.setCornerRadius(UiUtils.dipToPx(3));
		btnRegister.setBackgroundDrawable(UiUtils.createStateDrawable(shape1, shape2));
		btnRegister.setOnClickListener(clickListener);
		lnBtnLogin.addView(btnRegister);
		layoutContent.addView(lnBtnLogin);

		// <!-- 协议勾选 -->
		LinearLayout lnTip = new LinearLayout(_context);
		LinearLayout.LayoutParams paramsTip = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsTip.topMargin = UiUtils.dipToPx(5);
		// Centered horizontally, so the check image and the two texts form a single row under the
		// register button.
		paramsTip.gravity = Gravity.CENTER_HORIZONTAL;
		lnTip.setLayoutParams(paramsTip);
		lnTip.setOrientation(LinearLayout.HORIZONTAL);

		btnSelectProtocol = new ImageView(_context);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(UiUtils.dipToPx(25), UiUtils.dipToPx(25));
		paramsImage.topMargin = UiUtils.dipToPx(5);
		btnSelectProtocol.setLayoutParams(paramsImage);
		// point.png matches the initial checked value of true. setProtocolCheck swaps it with
		// off.png.
		btnSelectProtocol.setBackgroundDrawable(DrawableLoader.load("point.png"));
		btnSelectProtocol.setOnClickListener(clickListener);
		lnTip.addView(btnSelectProtocol);

		// <!-- 我已阅读并接受所有的 -->
		tvAgreement = new TextView(_context);
		// The 33 dp height and 7 dp top margin keep this text level with the 25 dp check image and
		// its 5 dp margin.
		LinearLayout.LayoutParams params_text_tooltip = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dipToPx(33));
		params_text_tooltip.topMargin = UiUtils.dipToPx(7);
		params_text_tooltip.leftMargin = UiUtils.dipToPx(5);
		tvAgreement.setLayoutParams(params_text_tooltip);
		tvAgreement.setPadding(0, 0, 0, 0);
		tvAgreement.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(12));
		tvAgreement.setTextColor(0xffa5a5a5);
		tvAgreement.setText(StringRes.getString("我已閱讀並接受所有"));
		lnTip.addView(tvAgreement);

		// <!-- 会员规章和隐私协议 -->
		tvProtocol = new TextView(_context);
		LinearLayout.LayoutParams params_text_agreement = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UiUtils.dipToPx(33));
		params_text_agreement.topMargin = UiUtils.dipToPx(7);
		tvProtocol.setLayoutParams(params_text_agreement);
		tvProtocol.setPadding(0, 0, 0, 0);
		tvProtocol.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, UiUtils.dipToPx(12));
		tvProtocol.setTextColor(0xff3497f4);
		tvProtocol.setText(StringRes.getString("會員規章和隱私協議"));
		// A click here sends a code pair through RegisterClickListener instead of toggling the
		// check.
		tvProtocol.setOnClickListener(clickListener);
		lnTip.addView(tvProtocol);

		layoutContent.addView(lnTip);

		LinearLayout lnEmail = new LinearLayout(_context);
		LinearLayout.LayoutParams parmasEmail = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parmasEmail.topMargin = 0;
		parmasEmail.gravity = Gravity.CENTER_HORIZONTAL;
		lnEmail.setLayoutParams(parmasEmail);
		layoutContent.addView(lnEmail);
	}

	@Override
	public void setProtocolCheck(boolean check) {
		super.setProtocolCheck(check);
		if (check)
			btnSelectProtocol.setBackgroundDrawable(DrawableLoader.load("point.png"));
		else
			btnSelectProtocol.setBackgroundDrawable(DrawableLoader.load("off.png"));
	}
	
	/**
	 * Package-private so RegisterClickListener can compare the clicked view against it.
	 */
	Button      btnRegister;              // 注册并绑定按钮
	
	/**
	 * 注册事件监听器
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	
	/**
	 * 账号、密码输入框输入事件监听器
	 */
	private TextChangeListener textChangeListener = new TextChangeHandler(this);
	
	/**
	 * 密码框输入法回车监听器 
	 */
	private TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);

	/**
	 * 注册 
	 */
	final void submit() {
		// Values are trimmed, so surrounding spaces never reach the params, and an all-space entry
		// is sent as an empty string.
		SsjjHaiWaiParams param = new SsjjHaiWaiParams();
		param.add("userName", inputBarUser.editText.getText().toString().trim());
		param.add("userPassword", inputBarPsw.editText.getText().toString().trim());
		// Uses the same first code as the other page actions, paired with getCode211 and the
		// filled params.
		mViewListener.onClick(LoginCodes.getCode1(), LoginCodes.getCode211(), false, param);
	}
}
