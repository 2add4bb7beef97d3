/*
 * Builds a login dialog out of code-made Android views and swaps which of them are attached to
 * decide which screen shows. initView creates every widget once. showAccountLoginView lays out the
 * main screen of stacked login buttons. createOfficialViewLayout lays out an account/password form
 * that showOfficialLoginView, showRegisterView and showBindRegView each reuse with different
 * titles and images. Each show method first detaches everything, then re-adds the same view
 * objects with fresh layout params, so initView must run before any of them. One click listener
 * routes every tap by view identity, and switchMode flips between the official login form (type 1)
 * and the register form (type 4).
 */
package com.welvaren.customui.xnwl.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.customui.xnwl.XnwlLoginUiConfig;
import com.welvaren.sdk.LocaleStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.ui.view.AbstractLoginView;
import com.welvaren.sdk.base.login.ui.view.UserListAdapter;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.third.ThirdUIController;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 登录界面。
 * <p>
 */
public class XnwlLoginView extends AbstractLoginView {

    /**
     * Only the widths below are non-final, because the constructor narrows them for portrait. They
     * are static and shared, so the constructor sets them again for landscape on every instance.
     * Heights never change.
     */
    private static final int VIEW_LOGIN_BG_HEIGHT = 348;
    /**
     * Frame size in dp for the main button screen, converted by dpToPx in showAccountLoginView:
     * 396 × 348 in landscape, 348 × 348 in portrait.
     */
    private static int VIEW_LOGIN_BG_WIDTH = 396;
    /**
     * Frame size for the account/password form, which is 46 dp shorter than the main screen (302
     * against 348).
     */
    private static final int VIEW_LOGIN_BG2_HEIGHT = 302;
    private static int VIEW_LOGIN_BG2_WIDTH = 396;
    /**
     * Box holding both input bars and the confirm button. Stacked, they need 12 top margin + 48 +
     * 48 + 12 margin + 40 = 160 dp, which fits inside the 176-dp height.
     */
    private static final int LAYOUT_CONTENT_HEIGHT = 176;
    private static int LAYOUT_CONTENT_WIDTH = 296;
    /**
     * Height of each input bar. The dividers are pinned to the bottom edge of this height.
     */
    private static final int VIEW_INPUTBAR_HEIGHT = 48;
    private static int VIEW_INPUTBAR_WIDTH = 276;
    /**
     * Size of the account list inside the drop-down popup. createPopupView reads the width once,
     * so it uses whatever width the static holds at that call.
     */
    private static final int VIEW_LISTVIEW_HEIGHT = 138;
    private static int VIEW_LISTVIEW_WIDTH = 276;
    /**
     * Size of the login buttons. On the main screen five are stacked: 28 top margin + 40 + 4 × (6
     * + 40) = 252 dp, inside the 312-dp content root.
     */
    private static final int BTN_LOGIN_HEIGHT = 40;
    private static final int BTN_LOGIN_WIDTH = 262;
    /**
     * Switch button, pinned 8 dp above the frame's bottom on both screens.
     */
    private static final int BTN_SWITCH_HEIGHT = 42;
    private static int BTN_SWITCH_WIDTH = 276;
    /**
     * Checkbox at the start of the protocol row.
     */
    private static final int IV_CHECKBOX_WIDTH = 18;
    private static final int IV_CHECKBOX_HEIGHT = 18;
    /**
     * Clear icon inside both input bars.
     */
    private static final int IV_CLEAR_WIDTH = 16;
    private static final int IV_CLEAR_HEIGHT = 16;
    /**
     * Drop-down trigger icon on the account bar, placed with a 12-dp left margin.
     */
    private static final int IV_DROP_WIDTH = 14;
    private static final int IV_DROP_HEIGHT = 8;

    /**
     * Password visibility toggle, placed with an 8-dp left margin.
     */
    private static final int TOGGLE_BTN_PSW_WIDTH = 18;
    private static final int TOGGLE_BTN_PSW_HEIGHT = 10;


    /**
     * Content root for the main screen. With its 8-dp top margin it spans 8 to 320 dp of the
     * 348-dp frame.
     */
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 312;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    /**
     * Content root for the form screen. With its 8-dp top margin it spans 8 to 274 dp of the
     * 302-dp frame.
     */
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 266;

    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 372;

    // Views
    private RelativeLayout mContentRootLayout;
    /**
     * Inner box for the form. The account popup is also added here, so clearViews removes it with
     * the form.
     */
    private RelativeLayout mContentLayout;

    /**
     * These views are package-private, unlike most fields here, so other classes in this package
     * can reach them.
     */
    ImageView mIvClose, mIvOfficialLogin, mIvFbLogin, mIvGoogleLogin, mIvAppleLogin, mIvGuestLogin;
    ImageView mIvBack, mIvSwitch;

    private TextView mTvTitle;
    private View mDivider1, mDivider2;

    private LinearLayout mLlProtocol;
    ImageView mIvCheckbox, mIvConfirm;
    private TextView mTvCheck;
    TextView mTvProtocol;

    // 存储View布局的配置
    private RelativeLayout.LayoutParams mRelativeParams;
    /**
     * Scratch holders. Each addView or setLayoutParams call gets a freshly created instance, so a
     * view placed earlier keeps its own params when the field is reassigned.
     */
    private LinearLayout.LayoutParams mLinearParams;
    private FrameLayout.LayoutParams mFrameParams;

    // 界面View的id
    private static final int ID_BTN_OFFICIAL = 10101;
    /**
     * RelativeLayout rules such as BELOW and ALIGN_LEFT find siblings by these ids, so each must
     * stay unique within its parent.
     */
    private static final int ID_BTN_FB = 10102;
    private static final int ID_BTN_GOOGLE = 10103;
    /**
     * Each id counts up by one: Apple 10104, guest 10105, title 10106, account bar 10107, password
     * bar 10108.
     */
    private static final int ID_BTN_APPLE = ID_BTN_GOOGLE + 1;
    private static final int ID_BTN_GUEST = ID_BTN_APPLE + 1; // 10105
    private static final int ID_TV_TITLE = ID_BTN_GUEST + 1;
    private static final int ID_ET_INPUT_NAME = ID_TV_TITLE + 1;
    private static final int ID_ET_INPUT_PWD = ID_ET_INPUT_NAME + 1;

    // 界面View的图片
    private static final String LOGIN_BTN_LOGIN = "login_btn_login.png";
    /**
     * Asset names passed to DrawableLoader.load. The confirm and switch buttons take different
     * ones per mode.
     */
    private static final String LOGIN_BTN_REG = "login_btn_reg.png";
    private static final String LOGIN_BTN_BIND_REG = "login_btn_bind_reg.png";
    private static final String LOGIN_BTN_OFFICAL = "login_btn_official.png";
    private static final String LOGIN_BTN_FB = "login_btn_fb.png";
    private static final String LOGIN_BTN_GOOGLE = "login_btn_google.png";
    private static final String LOGIN_BTN_APPLE = "login_btn_apple.png";
    private static final String LOGIN_BTN_GUEST = "login_btn_guest.png";
    private static final String LOGIN_BTN_MEMBER_LOGIN = "login_btn_member_login.png";
    private static final String LOGIN_BTN_MEMBER_REGISTER = "login_btn_member_register.png";

    /**
     * mIsLandscape is read only after super(context) returns. Portrait narrows the frames by 48 dp
     * (396 to 348), both roots from 372 to 324, and the input width from 296 to 248. Because the
     * widths are static, these values apply to any instance that lays out afterwards.
     */
    public XnwlLoginView(Context context) {
        super(context);

        if (!mIsLandscape) {
            VIEW_LOGIN_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 324;
            VIEW_LOGIN_BG2_WIDTH = 348;
            LAYOUT_CONTENT_ROOT2_WIDTH = 324;
            LAYOUT_CONTENT_WIDTH = 248;
            VIEW_INPUTBAR_WIDTH = 240;
            VIEW_LISTVIEW_WIDTH = 240;

            BTN_SWITCH_WIDTH = 240;
        } else {
            VIEW_LOGIN_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            VIEW_LOGIN_BG2_WIDTH = 396;
            LAYOUT_CONTENT_ROOT2_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 296;
            VIEW_INPUTBAR_WIDTH = 276;
            VIEW_LISTVIEW_WIDTH = 276;

            BTN_SWITCH_WIDTH = 276;
        }
    }

    /**
     * Creates every widget once and wires its listeners. Screen placement happens only in the show
     * methods, which re-parent these same objects.
     */
    @Override
    public void initView(Context context) {
        // The frame paints nothing itself. The visible background comes from mContentRootLayout,
        // which both screens reuse.
        layoutFrame.setBackground(null);

        // --------------- 全局内容层 ---------------
        // 内容背景层
        mContentRootLayout = new RelativeLayout(context);
        // The same background image serves both the main and the form layouts, scaled to whichever
        // root size is applied.
        mContentRootLayout.setBackground(DrawableLoader.load("login_bg2.png"));
        // 返回按键<
        mIvBack = new ImageView(context);
        mIvBack.setImageDrawable(DrawableLoader.load("login_ic_back.png"));
        // All tappable views share mOnClickListener, which tells them apart by reference.
        mIvBack.setOnClickListener(mOnClickListener);
        // 关闭按键
        mIvClose = new ImageView(context);
        mIvClose.setImageDrawable(DrawableLoader.load("login_ic_close.png"));
        mIvClose.setOnClickListener(mOnClickListener);

        // --------------- 内容层 ---------------
        mContentLayout = new RelativeLayout(context);

        // --------------- 登录主界面 ---------------
        // 官方登录按键
        mIvOfficialLogin = new ImageView(context);
        // The id lets the next button's BELOW rule in showAccountLoginView stack under this one.
        mIvOfficialLogin.setId(ID_BTN_OFFICIAL);
        mIvOfficialLogin.setImageDrawable(DrawableLoader.load(LOGIN_BTN_OFFICAL));
        mIvOfficialLogin.setOnClickListener(mOnClickListener);

        // FB登录按键
        mIvFbLogin = new ImageView(context);
        mIvFbLogin.setId(ID_BTN_FB);
        mIvFbLogin.setImageDrawable(DrawableLoader.load(LOGIN_BTN_FB));
        mIvFbLogin.setOnClickListener(mOnClickListener);

        // Google登录按键
        mIvGoogleLogin = new ImageView(context);
        mIvGoogleLogin.setId(ID_BTN_GOOGLE);
        mIvGoogleLogin.setImageDrawable(DrawableLoader.load(LOGIN_BTN_GOOGLE));
        mIvGoogleLogin.setOnClickListener(mOnClickListener);

        // Apple登录按键
        mIvAppleLogin = new ImageView(context);
        mIvAppleLogin.setId(ID_BTN_APPLE);
        mIvAppleLogin.setImageDrawable(DrawableLoader.load(LOGIN_BTN_APPLE));
        mIvAppleLogin.setOnClickListener(mOnClickListener);

        // 游客登录按键
        mIvGuestLogin = new ImageView(context);
        mIvGuestLogin.setId(ID_BTN_GUEST);
        mIvGuestLogin.setImageDrawable(DrawableLoader.load(LOGIN_BTN_GUEST));
        mIvGuestLogin.setOnClickListener(mOnClickListener);

        // --------------- 官方注册界面 ---------------
        // 确认按键
        mIvConfirm = new ImageView(context);
        // No image is set here. The show methods pick the confirm and switch images for each mode.
        mIvConfirm.setOnClickListener(mOnClickListener);
        // 切换注册模式的按键
        mIvSwitch = new ImageView(context);
        mIvSwitch.setOnClickListener(mOnClickListener);

        // ----- 用户名输入框 -----
        inputBarUser = new AccountInputBar(context);
        // The id goes on the bar's root, because that root is the sibling placed in mContentLayout
        // that the divider and popup rules align to.
        inputBarUser.layoutRoot.setId(ID_ET_INPUT_NAME);
        inputBarUser.etInput.setHint(LocaleStrings.getString("請輸入會員帳號"));
        // The account bar's action icon uses the inherited onClickDrop handler rather than the
        // shared listener.
        inputBarUser.ivAction.setOnClickListener(onClickDrop);
        // dpToPx returns pixels, so sizes are set with COMPLEX_UNIT_PX. This gives 12 dp text on
        // any density.
        inputBarUser.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        inputBarUser.tvLabel.setTextColor(Color.parseColor("#FF544A72"));
        // mLinearParams is reassigned before each setLayoutParams, so the label, action and clear
        // icons each hold a separate params object.
        mLinearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarUser.tvLabel.setLayoutParams(mLinearParams);
        inputBarUser.etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        // The drop icon is 14 × 8 dp, with a 12-dp gap before it.
        mLinearParams = new LinearLayout.LayoutParams(this.dpToPx(IV_DROP_WIDTH), this.dpToPx(IV_DROP_HEIGHT));
        mLinearParams.leftMargin = dpToPx(12);
        inputBarUser.ivAction.setLayoutParams(mLinearParams);
        inputBarUser.ivAction.setPadding(0, 0, 0, 0);
        mLinearParams = new LinearLayout.LayoutParams(this.dpToPx(IV_CLEAR_WIDTH), this.dpToPx(IV_CLEAR_HEIGHT));
        inputBarUser.ivClear.setLayoutParams(mLinearParams);
        inputBarUser.ivClear.setPadding(0, 0, 0, 0);
        // Both bars report text changes to the same inherited mOnTextChangeListener.
        inputBarUser.setOnTextChangeListener(mOnTextChangeListener);
        // ----- 用户名输入框 -----

        // 分割线1
        mDivider1 = new View(context);
        mDivider1.setBackgroundColor(Color.parseColor("#FFC0C0CC"));

        // ----- 密码输入框 -----
        inputBarPsw = new PasswordInputBar(context);
        inputBarPsw.layoutRoot.setId(ID_ET_INPUT_PWD);
        inputBarPsw.etInput.setHint(LocaleStrings.getString("請輸入登入密碼"));
        // Only the password field gets the editor action listener, so the keyboard action is
        // handled from the last field.
        inputBarPsw.etInput.setOnEditorActionListener(onEditorActionListener);
        inputBarPsw.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        inputBarPsw.tvLabel.setTextColor(Color.parseColor("#FF544A72"));
        mLinearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarPsw.tvLabel.setLayoutParams(mLinearParams);
        inputBarPsw.etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        mLinearParams = new LinearLayout.LayoutParams(this.dpToPx(IV_CLEAR_WIDTH), this.dpToPx(IV_CLEAR_HEIGHT));
        inputBarPsw.ivClear.setLayoutParams(mLinearParams);
        inputBarPsw.ivClear.setPadding(0, 0, 0, 0);
        // The toggle is 18 × 10 dp, with an 8-dp gap from the preceding content.
        mLinearParams = new LinearLayout.LayoutParams(this.dpToPx(TOGGLE_BTN_PSW_WIDTH), this.dpToPx(TOGGLE_BTN_PSW_HEIGHT));
        mLinearParams.leftMargin = dpToPx(8);
        inputBarPsw.ivAction.setLayoutParams(mLinearParams);
        inputBarPsw.setOnTextChangeListener(mOnTextChangeListener);
        // ----- 密码输入框 -----

        // 分割线2
        mDivider2 = new View(context);
        mDivider2.setBackgroundColor(Color.parseColor("#FFC0C0CC"));

        // ----- 用户选择框 -----
        createPopupView(context);
        // ----- 用户选择框 -----

        // 标题
        mTvTitle = new TextView(context);
        mTvTitle.setId(ID_TV_TITLE);
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTitle.setTextColor(Color.parseColor("#FF5C4C76"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(14));

        // 协议选择布局
        mLlProtocol = new LinearLayout(context);
        mLlProtocol.setOrientation(LinearLayout.HORIZONTAL);
        // 协议选择框
        mIvCheckbox = new ImageView(context);
        // The checkbox starts with the checked image. setProtocolCheck swaps it later.
        mIvCheckbox.setImageDrawable(DrawableLoader.load("login_ic_checked.png"));
        mIvCheckbox.setOnClickListener(mOnClickListener);
        // “我已阅读”
        mTvCheck = new TextView(context);
        mTvCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        // The spaces on both sides separate this text from the checkbox and from the protocol link
        // that follows.
        mTvCheck.setText(" "+ LocaleStrings.getString("我已閱讀並接受所有")+" ");
        mTvCheck.setTextColor(Color.BLACK);
        // “会员条约”
        mTvProtocol = new TextView(context);
        mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dpToPx(12));
        mTvProtocol.setText(LocaleStrings.getString("會員規章和隱私協議"));
        mTvProtocol.setTextColor(Color.parseColor("#FF636584"));
        mTvProtocol.setOnClickListener(mOnClickListener);

        // Row order is checkbox, lead-in text, then the tappable protocol text, all laid out
        // horizontally.
        mLinearParams = new LinearLayout.LayoutParams(this.dpToPx(IV_CHECKBOX_WIDTH), this.dpToPx(IV_CHECKBOX_HEIGHT));
        mLlProtocol.addView(mIvCheckbox, mLinearParams);
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlProtocol.addView(mTvCheck, mLinearParams);
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlProtocol.addView(mTvProtocol, mLinearParams);

        // 把第三方登录按键交给第三方登录模块
        Map<String, ImageView> map = new HashMap<String, ImageView>();
        // Only the Google, FB and Apple buttons are handed to ThirdUIController, keyed by these
        // strings. The official and guest buttons stay under this class alone.
        map.put("Google", mIvGoogleLogin);
        map.put("FB", mIvFbLogin);
        map.put("Apple", mIvAppleLogin);
        ThirdUIController.getInstance().updateButtons(map);
    }

    /**
     * Main screen: five stacked login buttons, the protocol row, a close button and the switch
     * button.
     */
    @Override
    public void showAccountLoginView() {
        // A view can have only one parent, so every container is emptied before the shared views
        // are added again. Re-adding a still-attached child makes Android throw
        // IllegalStateException.
        clearViews();

        // --------------- 全局内容层 ---------------
        // 内容背景层
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG_WIDTH), dpToPx(VIEW_LOGIN_BG_HEIGHT));
        // Resizes the frame to 396 × 348 dp, or 348 × 348 in portrait.
        layoutFrame.setLayoutParams(mFrameParams);
        // 切换注册模式的按键
        mRelativeParams = new RelativeLayout.LayoutParams(this.dpToPx(BTN_SWITCH_WIDTH), this.dpToPx(BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = this.dpToPx(8);
        // The switch button shows the member-register image here, and in this file switchMode is
        // the only action it triggers.
        layoutFrame.addView(mIvSwitch, mRelativeParams);
        mIvSwitch.setImageDrawable(DrawableLoader.load(LOGIN_BTN_MEMBER_REGISTER));

        // 内容背景层
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = this.dpToPx(8);
        // Added after the switch button, so the content root draws above it wherever the two
        // overlap.
        layoutFrame.addView(mContentRootLayout, mRelativeParams);
        // 关闭按键
        mRelativeParams = new RelativeLayout.LayoutParams(this.dpToPx(22), this.dpToPx(20));
        // The close button is 22 × 20 dp, in the top-right corner, 12 dp down and 4 dp in.
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, this.dpToPx(12), this.dpToPx(4), 0);
        layoutFrame.addView(mIvClose, mRelativeParams);

        // --------------- 登录主界面 ---------------
        // 官方登录按键
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = this.dpToPx(28);
        // The first button anchors the stack 28 dp from the root's top. Each later button hangs
        // BELOW the previous id.
        mContentRootLayout.addView(mIvOfficialLogin, mRelativeParams);

        // FB登录按键
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Depends on ID_BTN_OFFICIAL being set in initView. Without it, the rule has no anchor and
        // the buttons overlap at the top.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_OFFICIAL);
        mRelativeParams.topMargin = this.dpToPx(6);
        mContentRootLayout.addView(mIvFbLogin, mRelativeParams);

        // Google登录按键
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_FB);
        mRelativeParams.topMargin = this.dpToPx(6);
        mContentRootLayout.addView(mIvGoogleLogin, mRelativeParams);

        // Apple登录按键
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_GOOGLE);
        mRelativeParams.topMargin = this.dpToPx(6);
        mContentRootLayout.addView(mIvAppleLogin, mRelativeParams);

        // 游客登录按键
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_APPLE);
        mRelativeParams.topMargin = this.dpToPx(6);
        mContentRootLayout.addView(mIvGuestLogin, mRelativeParams);

        // 协议选择布局
        mRelativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The protocol row sits 32 dp above the content root's bottom edge, under the button
        // stack.
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = this.dpToPx(32);
        mContentRootLayout.addView(mLlProtocol, mRelativeParams);
    }

    /**
     * Shows the form as a registration screen. It empties both fields and hides the account
     * drop-down trigger, and the caller sets the type.
     */
    @Override
    public void showRegisterView() {
        createOfficialViewLayout();

        mTvTitle.setText(LocaleStrings.getString("會員註冊"));
        // setLetterSpacing exists only from API 21. On older devices the title keeps default
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTitle.setLetterSpacing(0.3f);
        }

        // Clearing here means text typed on the login form does not carry into registration.
        inputBarUser.etInput.setText("");
        inputBarPsw.etInput.setText("");
        inputBarUser.ivAction.setVisibility(View.GONE);

        // The switch button now shows the member-login image, and tapping it runs switchMode,
        // which leads back to the login form.
        mIvConfirm.setImageDrawable(DrawableLoader.load(LOGIN_BTN_REG));
        mIvSwitch.setImageDrawable(DrawableLoader.load(LOGIN_BTN_MEMBER_LOGIN));
    }

    /**
     * Same as showRegisterView except for the confirm image, so the two modes differ only in that
     * button.
     */
    @Override
    public void showBindRegView() {
        createOfficialViewLayout();

        mTvTitle.setText(LocaleStrings.getString("會員註冊"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTitle.setLetterSpacing(0.3f);
        }

        inputBarUser.etInput.setText("");
        inputBarPsw.etInput.setText("");
        inputBarUser.ivAction.setVisibility(View.GONE);

        // This is the only difference from showRegisterView.
        mIvConfirm.setImageDrawable(DrawableLoader.load(LOGIN_BTN_BIND_REG));
        mIvSwitch.setImageDrawable(DrawableLoader.load(LOGIN_BTN_MEMBER_LOGIN));
    }

    /**
     * Keeps the checkbox image in step with the flag. The click handler toggles through
     * setProtocolCheck(!isCheck()), so the image matches as long as changes go through this
     * method.
     */
    @Override
    public void setProtocolCheck(boolean isCheck) {
        // The superclass is updated first, so isCheck() reflects the new value by the time the
        // image is chosen.
        super.setProtocolCheck(isCheck);
        if (isCheck) {
            mIvCheckbox.setImageDrawable(DrawableLoader.load("login_ic_checked.png"));
        } else {
            mIvCheckbox.setImageDrawable(DrawableLoader.load("login_ic_unchecked.png"));
        }
    }

    /**
     * Shows the form as the official login. Unlike the register views, it keeps the typed text and
     * re-shows the drop-down trigger.
     */
    final void showOfficialLoginView() {
        createOfficialViewLayout();

        mTvTitle.setText(LocaleStrings.getString("登      入"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resets the 0.3 spacing the register views may have applied, because mTvTitle is the
            // same object in every mode.
            mTvTitle.setLetterSpacing(0);
        }
        // Undoes the GONE set by the register views.
        inputBarUser.ivAction.setVisibility(View.VISIBLE);

        mIvConfirm.setImageDrawable(DrawableLoader.load(LOGIN_BTN_LOGIN));
        mIvSwitch.setImageDrawable(DrawableLoader.load(LOGIN_BTN_MEMBER_REGISTER));

        // 用户选择框
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The popup spans the account bar's width and starts just below it. MATCH_PARENT height
        // lets it extend to the bottom of mContentLayout.
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_NAME);
        // Added last, so it draws above the password bar and confirm button. It relies on
        // createPopupView having run in initView, and it stays hidden until shown elsewhere.
        mContentLayout.addView(layoutPop, mRelativeParams);
    }

    // 注册界面和官方登录跳转界面的布局一样，需要通过 mTvTitle 区分
    private void createOfficialViewLayout() {
        // Builds the form layout shared by the login, register and bind-register screens. Only
        // this layout adds the back button. Callers then set the title, field state and button
        // images.
        clearViews();

        // --------------- 全局内容层 ---------------
        // 内容背景层
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH), dpToPx(VIEW_LOGIN_BG2_HEIGHT));
        // Frame size here is 396 × 302 dp, or 348 × 302 in portrait.
        layoutFrame.setLayoutParams(mFrameParams);
        // 切换注册模式的按键
        mRelativeParams = new RelativeLayout.LayoutParams(this.dpToPx(BTN_SWITCH_WIDTH), this.dpToPx(BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = this.dpToPx(8);
        layoutFrame.addView(mIvSwitch, mRelativeParams);
        // 内容背景层
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = this.dpToPx(8);
        layoutFrame.addView(mContentRootLayout, mRelativeParams);
        // 返回按键
        mRelativeParams = new RelativeLayout.LayoutParams(this.dpToPx(22), this.dpToPx(20));
        // The back button mirrors the close button: 22 × 20 dp, 12 dp down, 4 dp from the left.
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(this.dpToPx(4), this.dpToPx(12), 0, 0);
        layoutFrame.addView(mIvBack, mRelativeParams);
        // 关闭按键
        mRelativeParams = new RelativeLayout.LayoutParams(this.dpToPx(22), this.dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, this.dpToPx(12), this.dpToPx(4), 0);
        layoutFrame.addView(mIvClose, mRelativeParams);

        // --------------- 官方注册界面 ---------------
        // 标题
        mRelativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = this.dpToPx(24);
        // The title is added before mContentLayout, whose BELOW rule anchors to ID_TV_TITLE.
        mContentRootLayout.addView(mTvTitle, mRelativeParams);

        // 注册输入内容层
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        // Combines centering with a BELOW rule on the title id, then adds a 12-dp top margin.
        mRelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
        mRelativeParams.topMargin = this.dpToPx(12);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        // The background is reassigned on every call, though the same image is loaded each time.
        mContentLayout.setBackground(DrawableLoader.load("login_bg_content2.png"));

        // ----- 用户名输入框 -----
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(inputBarUser.layoutRoot, mRelativeParams);
        // 分割线1
        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(1));
        // Zero width plus ALIGN_LEFT and ALIGN_RIGHT stretches the 1-dp line to the bar's width.
        // ALIGN_BOTTOM lays it over the bar's bottom edge, and adding it after the bar makes it
        // draw on top.
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_NAME);
        mContentLayout.addView(mDivider1, mRelativeParams);

        // ----- 密码输入框 -----
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        // The password bar sits directly under the account bar with no margin, so the first
        // divider marks the seam between them.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContentLayout.addView(inputBarPsw.layoutRoot, mRelativeParams);
        // 分割线2
        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_PWD);
        mContentLayout.addView(mDivider2, mRelativeParams);

        // 确认按钮（登录）
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        // Width comes from XnwlLoginUiConfig rather than this class, while height uses the same 40
        // dp as the login buttons.
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_PWD);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(mIvConfirm, mRelativeParams);
    }

    /**
     * Empties the containers from the innermost outward. Afterwards every shared view, including
     * the popup inside mContentLayout, has no parent and can be added again.
     */
    private void clearViews() {
        // mContentLayout is created in initView, so calling this earlier fails on a null field.
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        layoutFrame.removeAllViews();
    }

    /**
     * Toggles between two modes. Type 1 becomes 4 and shows registration; any other type becomes 1
     * and shows the login form. The main screen also runs as type 1 after Back, so its switch
     * button goes to registration.
     */
    final void switchMode() {
        // The bind-register view gets no type of its own here, so from it this takes the else
        // branch back to login.
        if (getType() == 1) {
            setType(4);
            showRegisterView();
        } else {
            setType(1);
            showOfficialLoginView();
        }
    }

    /**
     * Routes every shared-listener tap by comparing the view reference. The order only matters for
     * readability, because each view matches at most one branch.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every branch, including close and the checkbox, sits inside this check, so with no
            // mViewListener set every tap is ignored.
            if (mViewListener != null) {
                if (v == mIvOfficialLogin) {
                    // The official form opens only once the protocol box is checked. Otherwise a
                    // short message is shown and the screen stays.
                    if (!isCheck()) {
                        DialogUtil.showShort(getContext(), LocaleStrings.getString("請先閱讀會員規章和隱私協議，並將其選中"));
                    } else {
                        showOfficialLoginView();
                    }
                } else if (v == mIvFbLogin) {
                    doFBSubmit();
                } else if(v == mIvGoogleLogin) {
                    doGSubmit();
                } else if(v == mIvAppleLogin) {
                    doAppleSubmit();
                } else if (v == mIvGuestLogin) {
                    // The guest and protocol taps pass codes from LoginCodes to mViewListener and
                    // do not change this view themselves.
                    mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode205(), false, null);
                } else if (v == mIvCheckbox) {
                    setProtocolCheck(!isCheck());
                } else if (v == mTvProtocol) {
                    mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode300(), false, null);
                } else if (v == mIvConfirm) {
                    doSubmit();
                } else if (v == mIvBack) {
                    setType(1);
                    showAccountLoginView();
                } else if (v == mIvClose) {
                    // Close goes straight to LoginManager rather than through mViewListener.
                    LoginManager.getInstance().onLoginCancel();
                } else if (v == mIvSwitch) {
                    switchMode();
                }
            }
        }
    };

    /**
     * Builds the account popup: a full-size layoutPop that hides itself on any tap, holding a
     * bordered box with the list. It assigns lvUser and adapter, which are declared outside this
     * file.
     */
    private void createPopupView(Context context) {
        layoutPop = new RelativeLayout(context);
        layoutPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
        // Writes a shared static on Dimens, so the value applies to every reader of
        // Dimens.popupRadius, not just this popup.
        Dimens.popupRadius = 36;
        RelativeLayout rlList = new RelativeLayout(context);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-1, -1});
        // A 1-dp border in Dimens.popupStrokeColor. The two gradient colors are both -1
        // (0xFFFFFFFF, opaque white), so the fill is solid.
        gd.setStroke(this.dpToPx(1), Dimens.popupStrokeColor);
        rlList.setBackground(gd);
        // Padding the box by the border width keeps the list from painting over the 1-dp stroke.
        int times = this.dpToPx(1);
        rlList.setPadding(times, times, times, times);
        lvUser = new ListView(context);
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lvUser.setLayoutParams(mRelativeParams);
        adapter = new UserListAdapter(this);
        lvUser.setAdapter(adapter);
        // 1-dp dividers between rows. The footer divider is turned off a few lines below.
        lvUser.setDivider(new ColorDrawable(-2434342));
        lvUser.setDividerHeight(this.dpToPx(1));
        lvUser.setCacheColorHint(0);
        lvUser.setFadingEdgeLength(0);
        lvUser.setScrollingCacheEnabled(false);
        lvUser.setFooterDividersEnabled(false);
        lvUser.setScrollbarFadingEnabled(false);
        rlList.addView(lvUser);
        // The list box is 276 × 138 dp in landscape or 240 × 138 in portrait, using the static
        // width as set when this runs.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_LISTVIEW_WIDTH), dpToPx(VIEW_LISTVIEW_HEIGHT));
        layoutPop.addView(rlList, mRelativeParams);
        // Starts hidden. Tapping outside the list calls hidePop to hide it again.
        layoutPop.setVisibility(View.GONE);
    }

}
