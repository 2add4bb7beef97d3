/*
 * Builds and switches the account login panel: a login tab and a register tab, account and
 * password input bars, one submit button, a protocol-consent row, a row of third-party and guest
 * sign-in buttons, and a hidden popup list of saved users. initView creates every view and stores
 * it in fields shared with AbstractLoginView, so it must run before any show method or
 * setProtocolCheck touches them. showAccountLoginView, showRegisterView and showBindRegView then
 * reuse the same views and change only their images, colors, texts, hints and visibility to move
 * between login, register and bind modes. The order of the third-party buttons depends on
 * WelvarenSDK.region, which is read once while the views are built.
 */
package com.welvaren.sdk.base.login.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.net.WelvarenSdkTypeUtil;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.login.changeregion.view.ChangeRegionTrigger;
import com.welvaren.sdk.base.login.ui.view.AbstractLoginView;
import com.welvaren.sdk.base.login.ui.view.UserListAdapter;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.log.BaseSdkLogger;
import com.welvaren.sdk.third.ThirdUIController;

import java.util.HashMap;
import java.util.Map;

/**
 * 帐号密码登录页面
 */
public class AccountLoginView extends AbstractLoginView {

	public AccountLoginView(Context context) {
		super(context);
	}

	/**
	 * Adds the views to containers that come from the base class: layoutTitle, layoutContent and
	 * layoutFrame. It also reads layoutContent's layout params as RelativeLayout.LayoutParams, so
	 * those params must already be set to that type before this method runs.
	 */
	@Override
	public void initView(Context context) {
		UiUtils.init(context);
		tvTitle.setVisibility(View.GONE);
		// 添加登录标签
		LinearLayout.LayoutParams params = null;
		// Both tabs are 45 dp high with weight 1 and MATCH_PARENT width. In a horizontal parent of
		// width W, each tab asks for W, the shortfall of -W is split 1:1 by weight, and each tab
		// ends up W/2 wide.
		TextView btnTitle = new TextView(context);
		btnTitle.setText(StringRes.get("會員登入"));
		btnTitle.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
						.dip2px(45));
		params.weight = 1;
		btnTitle.setLayoutParams(params);
		btnTitle.getPaint().setFakeBoldText(true);
		btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(20));
		// The login tab starts with the checked image and the register tab with the unchecked one,
		// so the panel first appears in login mode.
		btnTitle.setTextColor(0xFFFF6C00);
		btnTitle.setBackgroundDrawable(DrawableLoader
				.load("base_login_title_check.png"));
		btnTitle.setOnClickListener(onClick);
		btnTitle.setOnLongClickListener(mOnLongClickListener);
		// Kept in a field so the show methods can swap this tab's image and text color when the
		// mode changes.
		this.btnLogin = btnTitle;

		layoutTitle.addView(btnTitle);
		// 添加注册标签
		btnTitle = new TextView(context);
		btnTitle.setText(StringRes.get("會員註冊"));
		btnTitle.setGravity(Gravity.CENTER);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
						.dip2px(45));
		params.weight = 1;
		btnTitle.setLayoutParams(params);
		btnTitle.getPaint().setFakeBoldText(true);
		btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(20));
		btnTitle.setTextColor(0xFFB4B4B4);
		btnTitle.setBackgroundDrawable(DrawableLoader
				.load("base_login_title_uncheck.png"));
		btnTitle.setOnClickListener(onClick);
		// The register tab gets no long-click listener at this point. On the AOF build it is wired
		// through ChangeRegionTrigger at the end of this method.
		this.btnReg = btnTitle;
		layoutTitle.addView(btnTitle);

		// Vertical stack holding the account bar, a 6 dp bottom.png strip, the password bar and
		// another strip, in that order.
		LinearLayout communicateInput = new LinearLayout(context);
		communicateInput
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		communicateInput.setOrientation(LinearLayout.VERTICAL);
		communicateInput.setGravity(Gravity.CENTER);
		GradientDrawable upDown = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				android.graphics.Color.TRANSPARENT,
				android.graphics.Color.TRANSPARENT });
		upDown.setCornerRadius(UiUtils.dip2px(3));
		upDown.setStroke(UiUtils.dip2px(1), Dimens.LINE_COLOR);
		layoutContent.addView(communicateInput);

		inputBarUser = new AccountInputBar(context);
		inputBarUser.editText
				.setHint(StringRes.get("請輸入4399手遊會員帳號"));
		// The account bar's action button opens the saved-user popup through onClickDrop. Both
		// input bars report text changes to the same mOnTextChangeListener.
		inputBarUser.actionButton.setOnClickListener(onClickDrop);
		inputBarUser.setOnTextChangeListener(mOnTextChangeListener);
		communicateInput.addView(inputBarUser.rootView);

		inputLineView = new View(context);
		inputLineView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
						.dip2px(1)));
		inputLineView.setBackgroundColor(Dimens.LINE_COLOR);

        ImageView imageLineView = new ImageView(context);
        imageLineView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
                .dip2px(6)));
        imageLineView.setBackgroundDrawable(DrawableLoader
                .load("bottom.png"));
        communicateInput.addView(imageLineView);
		// 添加密码栏
		inputBarPsw = new PasswordInputBar(context);
		inputBarPsw.editText.setHint(StringRes.get("請輸入登入密碼"));
		inputBarPsw.editText.setOnEditorActionListener(onEditorActionListener);
		inputBarPsw.setOnTextChangeListener(mOnTextChangeListener);
		communicateInput.addView(inputBarPsw.rootView);

        ImageView imageLineViewPs = new ImageView(context);
        imageLineViewPs.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
                .dip2px(6)));
        imageLineViewPs.setBackgroundDrawable(DrawableLoader
                .load("bottom.png"));
        communicateInput.addView(imageLineViewPs);


		// Row whose only child is btnSubmit, which is 40 dp tall with a 10 dp top margin. The
		// button's label is changed later by each show method.
		LinearLayout mainButton = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 0;
		mainButton.setLayoutParams(params);
		mainButton.setOrientation(LinearLayout.HORIZONTAL);
		btnSubmit = new Button(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiUtils
						.dip2px(40));
		params.topMargin = UiUtils.dip2px(10);
		btnSubmit.setLayoutParams(params);
		btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(20));
		btnSubmit.setTextColor(Color.WHITE);
		btnSubmit.setText(StringRes.get("登入"));
		btnSubmit.setPadding(0, 0, 0, 0);
		GradientDrawable loginBtnUnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK });
		GradientDrawable loginBtnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				THEME_COLOR_CLICK, THEME_COLOR_CLICK });
		loginBtnUnClick.setCornerRadius(UiUtils.dip2px(3));
		loginBtnClick.setCornerRadius(UiUtils.dip2px(3));
		// Uses the selector from the base-class theme colors for pressed and normal states. Clicks
		// go to the shared onClick, so login and register submissions leave this view through the
		// same handler.
		btnSubmit.setBackgroundDrawable(UiUtils.createSelector(
				loginBtnUnClick, loginBtnClick));
		btnSubmit.setOnClickListener(onClick);
		mainButton.addView(btnSubmit);
		layoutContent.addView(mainButton);

		// 添加注册协议标签

		LinearLayout layoutRegProtocol = new LinearLayout(context);
		LinearLayout.LayoutParams layoutRegProtocolParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutRegProtocolParams.topMargin = UiUtils.dip2px(5);
		layoutRegProtocolParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutRegProtocol.setLayoutParams(layoutRegProtocolParams);
		layoutRegProtocol.setOrientation(LinearLayout.HORIZONTAL);

		btnSelectProtocol = new ImageView(context);
		LinearLayout.LayoutParams btnSelectProtocolParams = new LinearLayout.LayoutParams(
				UiUtils.dip2px(25),
				UiUtils.dip2px(25));
		btnSelectProtocolParams.topMargin = UiUtils.dip2px(5);
		btnSelectProtocol.setLayoutParams(btnSelectProtocolParams);
		// point.png is the image setProtocolCheck(true) uses, so the row first shows the checked
		// look.
		btnSelectProtocol.setBackgroundDrawable(DrawableLoader
				.load("point.png"));
		btnSelectProtocol.setOnClickListener(onClick);
		layoutRegProtocol.addView(btnSelectProtocol);

		btnChecktv = new TextView(context);
		LinearLayout.LayoutParams btnCheckParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				UiUtils.dip2px(33));
		btnCheckParams.topMargin = UiUtils.dip2px(7);
		btnCheckParams.leftMargin = UiUtils.dip2px(5);
		btnChecktv.setLayoutParams(btnCheckParams);
		btnChecktv.setPadding(0, 0, 0, 0);
		btnChecktv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(12));
		btnChecktv.setTextColor(0xFFA5A5A5);
		btnChecktv.setText(StringRes.get("我已閱讀並接受所有"));
		btnChecktv.setVisibility(View.GONE);
		layoutRegProtocol.addView(btnChecktv);

		btnProtocol = new TextView(context);
		LinearLayout.LayoutParams btnProtocolParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				UiUtils.dip2px(33));
		btnProtocolParams.topMargin = UiUtils.dip2px(7);
		btnProtocol.setLayoutParams(btnProtocolParams);
		btnProtocol.setPadding(0, 0, 0, 0);
		btnProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(12));
		btnProtocol.setTextColor(0xFF3497F4);
		btnProtocol.setText(StringRes.get("會員規章和隱私協議"));
		btnProtocol.setVisibility(View.GONE);
		btnProtocol.setOnClickListener(onClick);
		layoutRegProtocol.addView(btnProtocol);

		layoutContent.addView(layoutRegProtocol);

		// 添加第三方登录
		LinearLayout thirdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams thirdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		thirdLayoutParams.topMargin = 0;
		thirdLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		thirdLayout.setLayoutParams(thirdLayoutParams);
		layoutContent.addView(thirdLayout);

		// btnFbSubmit keeps this LayoutParams object even after the variable is pointed at new
		// objects in the region branches below. The Facebook button therefore always keeps this
		// left margin of 20 dp in landscape or 10 dp otherwise.
		LinearLayout.LayoutParams thirdBtnParams = new LinearLayout.LayoutParams(
				UiUtils.dip2px(40), 
				UiUtils.dip2px(40));
		thirdBtnParams.leftMargin = mIsLandscape ? UiUtils
				.dip2px(20) : UiUtils.dip2px(10);
		// 添加Facebook登录

		btnFbSubmit = new ImageView(context);
		btnFbSubmit.setLayoutParams(thirdBtnParams);
		GradientDrawable fbBtnUnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK,
				LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK });
		GradientDrawable fbBtnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_UNCLICK,
				LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_UNCLICK });
		fbBtnUnClick.setCornerRadius(UiUtils.dip2px(3));
		fbBtnClick.setCornerRadius(UiUtils.dip2px(3));
		btnFbSubmit.setBackgroundDrawable(DrawableLoader.load("facebook.png"));
		btnFbSubmit.setOnClickListener(onClick);
		// 添加Google登录

		btnGSubmit = new ImageView(context);
		// Region "7" gets the round image because in that branch btnGSubmit is a 40x40 square. Any
		// other region stretches it to 160x40.
		if (WelvarenSDK.region.equals("7"))
			btnGSubmit.setBackgroundDrawable(DrawableLoader.load("google_round.png"));
		else
			btnGSubmit.setBackgroundDrawable(DrawableLoader
				.load("google.png"));
		btnGSubmit.setLayoutParams(thirdBtnParams);
		GradientDrawable gBtnUnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		GradientDrawable gBtnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		gBtnUnClick.setCornerRadius(UiUtils.dip2px(3));
		gBtnClick.setCornerRadius(UiUtils.dip2px(3));
		btnGSubmit.setOnClickListener(onClick);
		// 添加VK登录

		btnVKSubmit = new ImageView(context);
		LinearLayout.LayoutParams thirdBtnParams_VK = new LinearLayout.LayoutParams(
				UiUtils.dip2px(40),
				UiUtils.dip2px(40));
		thirdBtnParams_VK.leftMargin = mIsLandscape ? UiUtils
				.dip2px(20) : UiUtils.dip2px(10);
		btnVKSubmit.setLayoutParams(thirdBtnParams_VK);
		GradientDrawable vkBtnUnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		GradientDrawable vkBtnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		vkBtnUnClick.setCornerRadius(UiUtils.dip2px(3));
		vkBtnClick.setCornerRadius(UiUtils.dip2px(3));
		btnVKSubmit.setBackgroundDrawable(DrawableLoader
				.load("vk.png"));
		btnVKSubmit.setOnClickListener(onClick);
		//添加游客登录

		btnGuest = new ImageView(context);
		LinearLayout.LayoutParams thirdBtnParams_Guest = new LinearLayout.LayoutParams(
				UiUtils.dip2px(40),
				UiUtils.dip2px(40));
		thirdBtnParams_Guest.leftMargin = mIsLandscape ? UiUtils
				.dip2px(20) : UiUtils.dip2px(10);
		btnGuest.setLayoutParams(thirdBtnParams_Guest);
		GradientDrawable guestBtnUnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		GradientDrawable guestBtnClick = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFFD64136, 0xFFD64136 });
		guestBtnUnClick.setCornerRadius(UiUtils.dip2px(3));
		guestBtnClick.setCornerRadius(UiUtils.dip2px(3));
		btnGuest.setBackgroundDrawable(DrawableLoader.load("try.png"));
		btnGuest.setOnClickListener(onClick);

		// Text counterpart of the btnGuest image. Only one of the two is added to thirdLayout:
		// txtGuest for region "7", btnGuest otherwise.
		txtGuest =  new TextView(context);
		LinearLayout.LayoutParams thirdBtnParams_Guest_txt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				UiUtils.dip2px(40));
		thirdBtnParams_Guest_txt.leftMargin = UiUtils.dip2px(20);
		txtGuest.setGravity(Gravity.CENTER);
		txtGuest.setLayoutParams(thirdBtnParams_Guest_txt);
		txtGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(14));
		txtGuest.setTextColor(0xFF3497F4);
		txtGuest.setText(StringRes.get("遊客試玩"));
		txtGuest.setOnClickListener(onClick);

		// 添加apple登录

		btnAppleSubmit = new ImageView(context);
		btnAppleSubmit.setLayoutParams(thirdBtnParams_Guest);
		btnAppleSubmit.setBackgroundDrawable(DrawableLoader
				.load("apple_logo.png"));
		btnAppleSubmit.setVisibility(View.GONE);
		btnAppleSubmit.setOnClickListener(onClick);
		// For region "7" the order is btnGSubmit (no margin), Apple, VK, Facebook, then txtGuest.
		// btnGuest is never attached in this branch. Each attached view after the first has a left
		// margin, so spacing starts from the second item.
		if (WelvarenSDK.region.equals("7")) {
			thirdBtnParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(40),
					UiUtils.dip2px(40));

			btnGSubmit.setLayoutParams(thirdBtnParams);
			thirdLayout.addView(btnGSubmit);

			thirdBtnParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(40),
					UiUtils.dip2px(40));
			thirdBtnParams.leftMargin = mIsLandscape ? UiUtils
					.dip2px(20) : UiUtils.dip2px(10);
			btnAppleSubmit.setLayoutParams(thirdBtnParams);
			thirdLayout.addView(btnAppleSubmit);

			thirdLayout.addView(btnVKSubmit);
			thirdLayout.addView(btnFbSubmit);
			thirdLayout.addView(txtGuest);
		} else {
			thirdBtnParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(40),
					UiUtils.dip2px(40));
			btnAppleSubmit.setLayoutParams(thirdBtnParams);
			thirdLayout.addView(btnAppleSubmit);
			thirdLayout.addView(btnFbSubmit);
			thirdLayout.addView(btnGuest);

			thirdBtnParams = new LinearLayout.LayoutParams(
					UiUtils.dip2px(160),
					UiUtils.dip2px(40));
			thirdBtnParams.leftMargin = mIsLandscape ? UiUtils
					.dip2px(20) : UiUtils.dip2px(10);
			btnGSubmit.setLayoutParams(thirdBtnParams);
			thirdLayout.addView(btnGSubmit);
		}

		// Full-size overlay that starts GONE. Clicking anywhere on it goes to PopupCloseListener,
		// which receives this view.
		layoutPop = new RelativeLayout(context);
		layoutPop.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		layoutPop.setOnClickListener(new PopupCloseListener(this));

		// White box with a 1 dp stroke and 1 dp padding that holds the user list. Its fixed height
		// is dpToPx(138).
		RelativeLayout layoutInput  = new RelativeLayout(context);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The offset is layoutContent's own top margin plus (Dimens.INPUT_HEIGHT - 5) dp. If
		// layoutContent's params are not RelativeLayout.LayoutParams, this cast throws.
		l.topMargin = ((RelativeLayout.LayoutParams) layoutContent.getLayoutParams()).topMargin + UiUtils.dip2px(Dimens.INPUT_HEIGHT -5);
		l.height = dpToPx(100 + 38);
		l.leftMargin = UiUtils.dip2px(FRAME_PADDING_LEFT);
		l.rightMargin = UiUtils.dip2px(FRAME_PADDING_RIGHT);
		Drawable drawableInput = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
					Color.WHITE, Color.WHITE });
		((GradientDrawable) drawableInput).setStroke(UiUtils.dip2px(1), Dimens.LINE_COLOR);
		layoutInput.setBackgroundDrawable(drawableInput);
		int padding = dpToPx(1);
		layoutInput.setPadding(padding, padding, padding, padding);
		layoutInput.setLayoutParams(l);

		layoutPop.addView(layoutInput);

		// Added to layoutFrame. By default a ViewGroup draws children in the order they were
		// added, so this overlay draws above the children added before it.
		layoutFrame.addView(layoutPop);

		layoutPop.setVisibility(View.GONE);

		ListView v = new ListView(context);
		v.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The adapter is given this view so that its rows can call back into the login view.
		this.adapter = new UserListAdapter(this);

		v.setAdapter(this.adapter);
		v.setDivider(new ColorDrawable(0xFFDADADA));
		v.setDividerHeight(UiUtils.dip2px(1));
		// A zero cache color hint and disabled scrolling cache keep the list from painting a solid
		// background while it scrolls. Zero fading-edge length removes the edge shading.
		v.setCacheColorHint(0);
		v.setFadingEdgeLength(0);
		v.setScrollingCacheEnabled(false);
		v.setFooterDividersEnabled(false);
		v.setScrollbarFadingEnabled(false);
		layoutInput.addView(v);

		lvUser = v;
		// tvTitle is hidden above but still gets the click and long-click listeners. Several other
		// views share the same mOnLongClickListener.
		this.tvTitle.setOnClickListener(mOnClickListener);
		this.tvTitle.setOnLongClickListener(mOnLongClickListener);
		btnSubmit.setOnLongClickListener(mOnLongClickListener);
		inputBarUser.iconView.setOnLongClickListener(mOnLongClickListener);
		inputBarUser.actionButton.setOnLongClickListener(mOnLongClickListener);
		inputBarPsw.iconView.setOnLongClickListener(mOnLongClickListener);
		//判断是亚欧服则设置会员注册长按回调
		if(WelvarenSdkTypeUtil.getIsAOFSdk()){
			BaseSdkLogger.info("是亚欧非sdk，设置会员注册长按回调");
			ChangeRegionTrigger.attach(new Handler(Looper.getMainLooper()), btnReg,
					1000L, onClick, mOnLongClickListener);
		}
	}

	/**
	 * 显示用户名登录页面
	 */
	@Override
	public void showAccountLoginView() {
		// Puts the tabs back into the login look and restores the login label, since the register
		// and bind modes change both.
		this.btnLogin.setBackgroundDrawable(DrawableLoader
				.load("base_login_title_check.png"));
		this.btnReg.setBackgroundDrawable(DrawableLoader
				.load("base_login_title_uncheck.png"));
		this.btnLogin.setTextColor(COLOR_CHECK);
		this.btnReg.setTextColor(COLOR_UNCHECK);
		this.btnSubmit.setText(StringRes.get("登入"));
		this.btnSubmit.setVisibility(View.VISIBLE);
		// In register and bind modes the four third-party buttons are hidden directly. Here they
		// are handed to ThirdUIController under these keys, and this method does not set their
		// visibility itself.
		Map<String, View> viewMap = new HashMap<>();
		viewMap.put("Google",btnGSubmit);
		viewMap.put("FB",btnFbSubmit);
		viewMap.put("VK",btnVKSubmit);
		viewMap.put("Apple",btnAppleSubmit);
		ThirdUIController.getInstance().updateButtons(viewMap);
		// Both guest views are made visible, but only the one attached for the current region
		// appears on screen.
		this.btnGuest.setVisibility(View.VISIBLE);
		this.txtGuest.setVisibility(View.VISIBLE);
		this.btnLogin.setVisibility(View.VISIBLE);
		this.btnReg.setVisibility(View.VISIBLE);
		// The password bar's action button is unchecked in login mode and checked in register and
		// bind modes.
		inputBarPsw.actionButton.setChecked(false);
		btnSelectProtocol.setVisibility(View.VISIBLE);
		btnChecktv.setVisibility(View.VISIBLE);
		btnProtocol.setVisibility(View.VISIBLE);
		inputBarUser.actionButton.setVisibility(View.VISIBLE);
		inputBarUser.editText.setHint(StringRes.get("請輸入4399手遊會員帳號"));
		inputBarPsw.editText
				.setHint(StringRes.get("請輸入登入密碼"));
		// Attaches the trigger again with the long-click listener. showRegisterView passes null in
		// that slot instead.
		if(WelvarenSdkTypeUtil.getIsAOFSdk()){
			ChangeRegionTrigger.attach(new Handler(Looper.getMainLooper()), btnReg,
					1000L, onClick, mOnLongClickListener);
		}

		// Runs last, after the account bar's action button has been made VISIBLE, so this call's
		// effect on the drop button is not overwritten by the lines above.
		checkDropButton();
	}

	/**
	 * 显示注册页面
	 */
	@Override
	public void showRegisterView() {
		// Switches to register mode: the register tab gets the checked look and the submit button
		// gets the confirm-registration label.
		this.btnLogin.setBackgroundDrawable(new BitmapDrawable(MetaDataReader.toBitmap(DrawableLoader
				.load("base_login_title_uncheck.png"))));
		this.btnReg.setBackgroundDrawable(new BitmapDrawable(MetaDataReader.toBitmap(DrawableLoader
				.load("base_login_title_check.png"))));
		this.btnLogin.setTextColor(COLOR_UNCHECK);
		this.btnReg.setTextColor(COLOR_CHECK);
		this.btnSubmit.setText(StringRes.get("確認註冊"));
		this.btnSubmit.setVisibility(View.VISIBLE);
		// Hides every third-party and guest view directly, so only the email and password form
		// plus the consent row remain under the tabs.
		this.btnGSubmit.setVisibility(View.GONE);
		this.btnVKSubmit.setVisibility(View.GONE);
		this.btnFbSubmit.setVisibility(View.GONE);
		this.btnAppleSubmit.setVisibility(View.GONE);
		this.btnGuest.setVisibility(View.GONE);
		this.txtGuest.setVisibility(View.GONE);
		this.btnLogin.setVisibility(View.VISIBLE);
		this.btnReg.setVisibility(View.VISIBLE);
		// Attaches the trigger to the register tab with a null long-click listener.
		if(WelvarenSdkTypeUtil.getIsAOFSdk()){
			ChangeRegionTrigger.attach(new Handler(Looper.getMainLooper()), btnReg,
					1000L, onClick, null);
		}
		btnSelectProtocol.setVisibility(View.VISIBLE);
		btnChecktv.setVisibility(View.VISIBLE);
		btnProtocol.setVisibility(View.VISIBLE);
		// Hides the saved-user drop button and clears both fields, so text typed in login mode
		// does not carry over into the registration form. The account hint asks for an email.
		inputBarUser.actionButton.setVisibility(View.GONE);
		inputBarUser.editText.setText("");
		inputBarPsw.editText.setText("");
		inputBarUser.editText.setHint(StringRes.get("請輸入您常用的email信箱"));
		inputBarPsw.editText
				.setHint(StringRes.get("請輸入登入密碼"));
		inputBarPsw.actionButton.setChecked(true);
	}

	/**
	 * 界面为给用户绑定账号界面
	 */
	@Override
	public void showBindRegView() {
		// Bind mode uses the same form as register mode but with its own label. It does not change
		// tab visibility, btnSubmit visibility or ChangeRegionTrigger, so those stay as the
		// previous mode left them.
		this.btnLogin.setBackgroundDrawable(new BitmapDrawable(MetaDataReader.toBitmap(DrawableLoader
				.load("base_login_title_uncheck.png"))));
		this.btnReg.setBackgroundDrawable(new BitmapDrawable(MetaDataReader.toBitmap(DrawableLoader
				.load("base_login_title_check.png"))));
		this.btnLogin.setTextColor(COLOR_UNCHECK);
		this.btnReg.setTextColor(COLOR_CHECK);
		this.btnSubmit.setText(StringRes.get("註冊並綁定"));
		//俄语字体大小特殊处理
		if("RU".equals(WelvarenSDK.getInstance().getCurrentLanguage())){
			btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(15));
		}
		this.btnFbSubmit.setVisibility(View.GONE);
		this.btnGSubmit.setVisibility(View.GONE);
		this.btnVKSubmit.setVisibility(View.GONE);
		this.btnGuest.setVisibility(View.GONE);
		this.txtGuest.setVisibility(View.GONE);
		this.btnAppleSubmit.setVisibility(View.GONE);
		btnSelectProtocol.setVisibility(View.VISIBLE);
		btnChecktv.setVisibility(View.VISIBLE);
		btnProtocol.setVisibility(View.VISIBLE);
		inputBarUser.actionButton.setVisibility(View.GONE);
		inputBarUser.editText.setText("");
		inputBarPsw.editText.setText("");
		inputBarUser.editText.setHint(StringRes.get("請輸入您常用的email信箱"));
		inputBarPsw.editText
				.setHint(StringRes.get("請輸入登入密碼"));
		inputBarPsw.actionButton.setChecked(true);
	}

	@Override
	public void setProtocolCheck(boolean check) {
		// Passes the state to the base class first, then shows point.png when checked and off.png
		// when not.
		super.setProtocolCheck(check);
		if(check)
			btnSelectProtocol.setBackground(DrawableLoader
					.load("point.png"));
		else
			btnSelectProtocol.setBackground(DrawableLoader
					.load("off.png"));
	}

}
