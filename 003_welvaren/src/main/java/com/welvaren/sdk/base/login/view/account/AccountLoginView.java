/*
 * Shows the returning-user screen of the login flow. initView creates every widget once and
 * attaches only the root container, and setType in the base class then calls showLoginView or
 * showTempLoginView to fill the root with one of two arrangements. The login arrangement stacks
 * the avatar, welcome text, switch-account image, a divider and the continue button. The
 * temporary-account arrangement puts the avatar, welcome text and switch controls in one row above
 * the binding list, a hint and the button. Two listeners forward clicks as result codes to
 * mViewListener, and the list data sits in static fields shared with the adapter.
 */
package com.welvaren.sdk.base.login.view.account;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.view.base.BaseLoginView;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.ui.input.widget.Dimens;

import java.util.ArrayList;

/**
 * 显示账号列表登陆的页面
 */
public class AccountLoginView extends BaseLoginView {

	/** 列表条目的图片 */
	static ArrayList itemImages = null;
	/** 列表条目的标题 */
	static ArrayList itemTitles = null;
	/** 列表条目右侧的箭头图片 */
	static ArrayList arrowImages = null;

	/** 根容器 */
	private LinearLayout rootLayout;
    /**
     * 分割线
     */
    private View topDivider;
    /**
     * 账号信息这一行
     */
    private LinearLayout accountRow;
    /**
     * 用户头像
     */
    private ImageView avatarView;
    /**
     * 当前的用户信息，欢迎回来用户名
     */
    private TextView welcomeText;
    /**
     * 账号列表底下的分割线
     */
    private View bottomDivider;
    /**
     * 底部绑定账号文字提示
     */
    private TextView bindHintText;
    /**
     * 继续游戏按钮
     */
    Button continueButton;
    /**
     * 切换账号View点击事件
     */
    private View.OnClickListener switchClickListener = new SwitchViewClickListener(this);
    /**
     * 列表条目点击事件
     */
    View.OnClickListener itemClickListener = new BindClickListener(this);
	/** 切换账号按钮 */
	ImageView switchAccountButton;
	/**
	 * Holds the switch text and icon; its orientation and size depend on mIsLandscape, and
	 * setSwitchButtonVisible shows or hides it as a whole.
	 */
	private LinearLayout switchContainer;
	/**
	 * Package-visible so that SwitchViewClickListener can compare the clicked view against it by
	 * identity.
	 */
	TextView switchText;
	ImageView switchIcon;
    /**
     * 账号列表
     */
    ListView accountList;
    /**
     * 账号列表的条目布局
     */
    RelativeLayout  accountItemLayout;

	public AccountLoginView(Context context) {
		super(context);
	}

	/**
	 * Until this runs, both show methods skip most of their work, because they test the containers
	 * it creates for null. Each widget is created here once and kept in a field.
	 */
	@Override
	public void initView(Context context) {
		LinearLayout.LayoutParams params;

		UiUtils.init(context);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		// Only the root is attached here; showLoginView or showTempLoginView adds its children
		// later.
		layoutTitle.addView(rootLayout);


		avatarView = new ImageView(context);
		// 160>>1 is 80, so the avatar is a dip(80) square in the login arrangement;
		// showTempLoginView shrinks it to dip(40).
		params = new LinearLayout.LayoutParams(UiUtils.dip(160>>1), UiUtils.dip(160>>1));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = UiUtils.dip(30>>1);
		avatarView.setLayoutParams(params);
		avatarView.setImageDrawable(DrawableLoader.load("base_login_user.png"));

		welcomeText = new TextView(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = UiUtils.dip(30>>1);
		welcomeText.setLayoutParams(params);
		welcomeText.setText("UserName");
		welcomeText.setTextColor(0xff747474);
		// The text size is the pixel value returned by dip().
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(16));

		// Used only in the login arrangement; the temporary arrangement uses switchContainer
		// instead.
		switchAccountButton = new ImageView(context);
		params = new LinearLayout.LayoutParams(UiUtils.dip(320>>1), UiUtils.dip(80>>1));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = UiUtils.dip(30>>1);
		switchAccountButton.setLayoutParams(params);
		switchAccountButton.setImageDrawable(UiUtils.selectorFromAssets("base_login_switch_account.png",
				"base_login_switch_account_pressed.png"));
		switchAccountButton.setOnClickListener(switchClickListener);

        topDivider = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(1));
        params.topMargin = UiUtils.dip(10 >> 1);
        topDivider.setLayoutParams(params);
        topDivider.setBackgroundColor(Dimens.dividerColor);

        accountRow = new LinearLayout(context);
        accountRow.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = UiUtils.dip(40 >> 1);
        accountRow.setLayoutParams(params);

        switchContainer = new LinearLayout(context);
        // In landscape the container fills its slot and places text and icon side by side; in
        // portrait it wraps its content, stacks the icon under the text and adds right padding.
        if( mIsLandscape) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            switchContainer.setOrientation(LinearLayout.HORIZONTAL);
            params.gravity = Gravity.CENTER_VERTICAL;
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            switchContainer.setOrientation(LinearLayout.VERTICAL);
            params.gravity = Gravity.CENTER;
            switchContainer.setPadding(0,0, UiUtils.dip(20>>1),0);
        }
        switchContainer.setLayoutParams(params);

        switchText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        // The switch text is 16 units in landscape and 15 in portrait, both converted to pixels by
        // dip().
        if( mIsLandscape) {
            params.gravity = Gravity.CENTER_VERTICAL;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(16));
        }else{
            params.gravity = Gravity.CENTER;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(15));
        }
        switchText.setLayoutParams(params);
        // The text, icon and switchAccountButton share switchClickListener, which treats a tap on
        // any of them as the same switch request.
        switchText.setText(StringRes.localize("切換帳號") );
        switchText.setTextColor(0xFF747474);
        switchText.setOnClickListener(switchClickListener);

        switchIcon = new ImageView(context);
        if( mIsLandscape){
            params = new LinearLayout.LayoutParams(UiUtils.dip(40>>1), UiUtils.dip(40>>1));
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = UiUtils.dip(10>>1);
        }else{
        	params = new LinearLayout.LayoutParams(UiUtils.dip(30>>1), UiUtils.dip(30>>1));
        	params.gravity = Gravity.CENTER;
        }
        switchIcon.setLayoutParams(params);
        switchIcon.setImageDrawable(DrawableLoader.load("icon_switch.png"));
        switchIcon.setOnClickListener(switchClickListener);

        switchContainer.addView(switchText);
        switchContainer.addView(switchIcon);

        accountList = new ListView(context);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(240 >> 1));
        accountList.setLayoutParams(params);
        // The adapter reads and rewrites this class's static list fields, so every
        // AccountLoginView instance shares those lists.
        accountList.setAdapter(new AccountListAdapter(this));
        accountList.setDivider(new ColorDrawable(0xffDADADA));
        // 2>>1 is 1, which gives a divider one unit high.
        accountList.setDividerHeight(UiUtils.dip(2 >> 1));
        // A zero cache colour hint keeps the list from painting a solid background colour while it
        // scrolls.
        accountList.setCacheColorHint(0);
        accountList.setFadingEdgeLength(0);
        // With fading disabled the scrollbar stays shown once enabled, and it is enabled only for
        // the two region values checked next.
        accountList.setScrollbarFadingEnabled(false);
        if (WelvarenSDK.region.equals("hw1-hk")|| WelvarenSDK.region.equals("4"))
            accountList.setVerticalScrollBarEnabled(true);

        bottomDivider = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(1));
        // 0>>1 is 0, so this divider sits directly under the list.
        params.topMargin = UiUtils.dip(0 >> 1);
        bottomDivider.setLayoutParams(params);
        bottomDivider.setBackgroundColor(Dimens.dividerColor);

        bindHintText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = UiUtils.dip(10 >> 1);
        bindHintText.setLayoutParams(params);
        bindHintText.setText(StringRes.localize("綁定帳號可以保護您的遊戲數據不會丟失"));
        bindHintText.setTextColor(0xff747474);
        bindHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(16));

        continueButton = new Button(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(80 >> 1));
        params.topMargin = UiUtils.dip(30 >> 1);
        params.leftMargin = UiUtils.dip(40 >> 1);
        params.rightMargin = UiUtils.dip(40 >> 1);
        continueButton.setLayoutParams(params);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip(20));
        continueButton.setTextColor(0xffffffff);
        continueButton.setText(StringRes.localize("繼續遊戲"));
        continueButton.setPadding(0, 0, 0, 0);

        // Each gradient repeats a single colour, which makes it a flat fill with rounded corners,
        // and the selector switches between the unclicked and clicked theme colours.
        GradientDrawable gdNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_UN_CLICK, THEME_COLOR_UN_CLICK});
        GradientDrawable gdPress = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{THEME_COLOR_CLICK, THEME_COLOR_CLICK});
        gdNormal.setCornerRadius(UiUtils.dip(6>>1));
        gdPress.setCornerRadius(UiUtils.dip(6>>1));
        Drawable drawable = UiUtils.selectorFromDrawables(gdNormal, gdPress);

        continueButton.setBackgroundDrawable(drawable);
        // Shares switchClickListener with the switch controls; the listener tells this button
        // apart by identity and sends a different code.
        continueButton.setOnClickListener(switchClickListener);
	}

    /**
     * Rebuilds the root in the temporary-account arrangement. A view can have only one parent, and
     * avatarView and welcomeText may still be attached to rootLayout from the login arrangement,
     * so both containers are emptied before these views are added to the row; without that,
     * addView would throw.
     */
    @Override
    protected void showTempLoginView() {
    	// The whole row step is skipped when initView has not yet created the row.
    	if (accountRow != null) {
            accountRow.removeAllViews();
    		if( rootLayout != null){
                rootLayout.removeAllViews();
            }
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( UiUtils.dip(80>>1), UiUtils.dip(80>>1));
			params.leftMargin = UiUtils.dip(40>>1);
			avatarView.setLayoutParams( params);
            accountRow.addView(avatarView);

            params = new LinearLayout.LayoutParams( UiUtils.dip(380>>1), UiUtils.dip(80>>1));
            params.leftMargin = UiUtils.dip(20>>1);
            welcomeText.setLayoutParams( params);
            // Unlike the login arrangement, this welcome line puts a full-width comma before the
            // line break.
            welcomeText.setText(StringRes.localize("歡迎回來") + "，\n" + userName );
            accountRow.addView( welcomeText);

            // A fixed dip(90) by dip(40) box replaces the orientation-based parameters set in
            // initView.
            params = new LinearLayout.LayoutParams(UiUtils.dip(180>>1), UiUtils.dip(80>>1));
            params.rightMargin = UiUtils.dip(40 >> 1);
            switchContainer.setLayoutParams( params);
            accountRow.addView(switchContainer);
        }

        if( rootLayout != null){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(1));
			// The divider's top margin is dip(15) here and dip(5) in the login arrangement, so
			// each show method sets it again.
			params.topMargin = UiUtils.dip(30>>1);
			topDivider.setLayoutParams(params);

			rootLayout.removeAllViews();
            rootLayout.addView(accountRow);
            rootLayout.addView(topDivider);
			rootLayout.addView(accountList);
			rootLayout.addView(bottomDivider);

            rootLayout.addView(bindHintText);
            rootLayout.addView(continueButton);
        }
    }

	/**
	 * Rebuilds the root in the login arrangement. The row is emptied first so that avatarView and
	 * welcomeText are free to join rootLayout. Their size, margins and gravity are set again
	 * because showTempLoginView may have changed them.
	 */
	@Override
	protected void showLoginView() {
        if (accountRow != null) {
            accountRow.removeAllViews();
        }
		if( rootLayout != null){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip(1));
			params.topMargin = UiUtils.dip(10>>1);
			topDivider.setLayoutParams(params);
			
			params = new LinearLayout.LayoutParams( UiUtils.dip(160>>1), UiUtils.dip(160>>1));
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = UiUtils.dip(30>>1);
			avatarView.setLayoutParams( params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.topMargin = UiUtils.dip(30>>1);
			welcomeText.setLayoutParams( params);
			// Centring is set only here, so after a later switch to the temporary arrangement the
			// welcome text keeps this gravity.
			welcomeText.setGravity(Gravity.CENTER);
			welcomeText.setText(StringRes.localize("歡迎回來") + "\n" + userName );
			
			rootLayout.removeAllViews();
			rootLayout.addView(avatarView);
			rootLayout.addView(welcomeText);
			rootLayout.addView(switchAccountButton);
            rootLayout.addView(topDivider);
            rootLayout.addView(continueButton);
		}
	}

	/**
	 * GONE also frees the container's space in the row. Only switchContainer changes, so the
	 * switchAccountButton of the login arrangement stays as it is; initView must have run first or
	 * the field is null.
	 */
	@Override
	public void setSwitchButtonVisible( boolean visible) {
        if (visible) {
        	switchContainer.setVisibility(View.VISIBLE);
		} else {
			switchContainer.setVisibility(View.GONE);
		}
	}
}
