/*
 * Builds a login dialog entirely in code: a main screen with a column of sign-in image buttons
 * above an agreement checkbox, and one email form reused for login, register and bind-register.
 * initView creates every view once; each show*Real method calls clearViews and then re-attaches
 * the same views to parentLayout with fresh layout params. Sizes come from static fields that the
 * constructor sets by orientation and initView adjusts by SdkRegistry level. All taps go through
 * one click listener, which checks the agreement box and then either calls the inherited submit
 * methods or sends LoginEvents to mViewListener. A drop-down of saved accounts fills the form, and
 * a text-change listener drops auto-login as soon as the user edits a field.
 */
package com.welvaren.customui.xnwl.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.core.SdkRegistry;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.TextLocalizer;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.data.model.EmailUser;
import com.welvaren.base.plugin.base.login.view.custom.base.BaseLoginView;
import com.welvaren.base.plugin.base.login.ui.event.LoginEvents;
import com.welvaren.base.plugin.base.login.ui.widget.InputBar;
import com.welvaren.base.plugin.base.login.ui.widget.PasswordInputBar;
import com.welvaren.base.plugin.base.login.ui.widget.UserInputBar;
import com.welvaren.base.plugin.base.utils.DpUtils;
import com.welvaren.base.plugin.base.utils.StateDrawables;
import com.welvaren.customui.xnwl.XnwlLoginUiConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

/**
 * Login view that overrides the base class's show*Real hooks and reads inherited state such as
 * parentLayout, mViewListener, mEmailUserList, mIsAutoLogin and getType().
 */
public class XnwlLoginView extends BaseLoginView {

    /**
     * Size in dp of each stacked sign-in button on the main screen and of the confirm button's
     * height on the form; dpToPx converts it at layout time.
     */
    private static final int BTN_LOGIN_WIDTH = 262;
    private static final int BTN_LOGIN_HEIGHT = 40;

    /**
     * View ids for RelativeLayout BELOW/ALIGN rules; each rule looks its anchor up by id among
     * siblings, so these values must stay distinct within a container.
     */
    private static final int ID_BTN_OFFICIAL = 10101;
    private static final int ID_BTN_FB = 10102;
    private static final int ID_BTN_GOOGLE = 10103;
    private static final int ID_BTN_APPLE = 10104;
    private static final int ID_BTN_GUEST = 10105;
    private static final int ID_TV_TITLE = 10106;
    private static final int ID_ET_INPUT_NAME = 10107;
    private static final int ID_ET_INPUT_PWD = 10108;
    private static final int ID_BTN_HUAWEI = 10109;

    private static final int IV_CHECKBOX_WIDTH = 18;
    private static final int IV_CHECKBOX_HEIGHT = 18;

    private static final int TOGGLE_BTN_PSW_WIDTH = 18;
    private static final int TOGGLE_BTN_PSW_HEIGHT = 10;

    private static final int IV_DROP_WIDTH = 14;
    private static final int IV_DROP_HEIGHT = 8;

    private static final int IV_CLEAR_WIDTH = 16;
    private static final int IV_CLEAR_HEIGHT = 16;

    private static final int VIEW_INPUTBAR_HEIGHT = 48;

    /**
     * Widths are non-final statics because the constructor rewrites them per orientation; heights
     * stay fixed in both orientations.
     */
    private static int VIEW_LOGIN_BG_WIDTH = 396;
    private static final int VIEW_LOGIN_BG_HEIGHT = 348;

    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 312;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;

    /**
     * BTN_SWITCH_HEIGHT and BTN_TOP_MARGIN are also rewritten, by initView, depending on
     * SdkRegistry level.
     */
    private static int BTN_SWITCH_WIDTH = 276;
    private static int BTN_SWITCH_HEIGHT = 32;

    private static int BTN_TOP_MARGIN = 0;

    private static int VIEW_LOGIN_BG2_WIDTH = 396;
    private static final int VIEW_LOGIN_BG2_HEIGHT = 302;

    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 372;
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 266;

    private static int LAYOUT_CONTENT_WIDTH = 296;

    private static final int LAYOUT_CONTENT_HEIGHT = 176;

    private static int VIEW_INPUTBAR_WIDTH = 276;

    private static int VIEW_LISTVIEW_WIDTH = 276;
    private static final int VIEW_LISTVIEW_HEIGHT = 138;

	private static final String LOGIN_BTN_LOGIN = "login_btn_login.png";
    private static final String LOGIN_BTN_REG = "login_btn_reg.png";
    private static final String LOGIN_BTN_BIND_REG = "login_btn_bind_reg.png";
    private static final String LOGIN_BTN_GOOGLE = "login_btn_google.png";
    private static final String LOGIN_BTN_FB = "login_btn_fb.png";
    private static final String LOGIN_BTN_APPLE = "login_btn_apple.png";
    private static final String LOGIN_BTN_GUEST = "login_btn_guest.png";
    private static final String LOGIN_BTN_HUAWEI = "login_btn_huawei.png";
    private static final String LOGIN_BTN_OFFICAL = "login_btn_official.png";

    private static final String LOGIN_BTN_MEMBER_REGISTER = "login_btn_member_register.png";
    private static final String LOGIN_BTN_MEMBER_LOGIN = "login_btn_member_login.png";

    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;

    /**
     * Scratch params fields: each is reassigned to a new object before every addView, so no two
     * views share one params instance and changing one view's params cannot move another.
     */
    private RelativeLayout.LayoutParams mRelativeParams;
    private LinearLayout.LayoutParams mLinearParams;
    private FrameLayout.LayoutParams mFrameParams;

    ImageView mIvBack;
    ImageView mIvClose;
    ImageView mIvOfficialLogin;
    ImageView mIvFbLogin;
    ImageView mIvGoogleLogin;
    ImageView mIvHuaWeiLogin;
    ImageView mIvAppleLogin;
    ImageView mIvGuestLogin;
    ImageView mIvConfirm;
    ImageView mIvSwitch;

    private TextView mTvTitle;
    private TextView mTvForgetPwd;

    public UserInputBar inputBarUser;
    private View mDivider1;
    public PasswordInputBar inputBarPsw;
    private View mDivider2;

    protected RelativeLayout mLayoutPop;

    TextView mTvProtocol;
    private LinearLayout mLlProtocol;
    private TextView mTvCheck;
    CheckBox mCbCheckbox;

    /**
     * Single click handler for every clickable view; the order of the branches decides which taps
     * need the agreement box to be checked.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a view listener no branch runs, including the purely local ones such as back
            // and switch.
            if(mViewListener != null) {
				// Close is tested before the agreement check, so the dialog can be closed while
				// the box is unchecked.
				if (v == mIvClose) {
					mViewListener.onClick(LoginEvents.module(), LoginEvents.close(), false, null);
				} else if(v!=mCbCheckbox && !mCbCheckbox.isChecked()) {
					Ut.toastMsg(getContext(), TextLocalizer.localize("請先閱讀會員規章和隱私協議，並將其選中"));
				} else if (v == mIvOfficialLogin) {
					showEmailLoginView();
				} else if(v==mIvFbLogin) {
					doFBSubmit();
				} else if (v==mIvGoogleLogin) {
					doGSubmit();
				} else if (v==mIvAppleLogin) {
					doAppleSubmit();
				} else if (v==mIvHuaWeiLogin) {
					doHuaWeiSubmit();
				} else if (v==mIvGuestLogin) {
					mViewListener.onClick(LoginEvents.module(), LoginEvents.guest(), false, null);
				} else if (v== mTvProtocol) {
					mViewListener.onClick(LoginEvents.module(), LoginEvents.protocol(), false, null);
				} else if (v == mIvConfirm) {
                    // Validation runs in order and stops at the first failure, moving focus to the
                    // field at fault: empty name, then empty password, then a password length
                    // outside 6..32 (for example a 5-character password stops here).
                    if (Ut.isStringEmpty(inputBarUser.editText.getText().toString())) {
                        Ut.toastCenterRoundRectMsg(mContext, TextLocalizer.localize("請輸入用戶名或郵箱"));
                        inputBarUser.editText.requestFocus();
                    } else if (Ut.isStringEmpty(inputBarPsw.editText.getText().toString())) {
                        Ut.toastCenterRoundRectMsg(mContext, TextLocalizer.localize("請輸入密碼"));
                        inputBarPsw.editText.requestFocus();
                    } else if(!checkPsw(inputBarPsw.editText.getText().toString())) {
						Ut.toastCenterRoundRectMsg(mContext, TextLocalizer.localize("請輸入6-32位密碼"));
						inputBarPsw.editText.requestFocus();
                    } else {
                        // The stored name is the raw text, while login and register receive
                        // trimmed copies of both fields.
                        BaseLoginAdapterImpl.sCurrentUserName = inputBarUser.editText.getText().toString();
						// type 1 is the login form, otherwise the register form
						if(getType()==1) {
							doEmailLogin(inputBarUser.editText.getText().toString().trim(), inputBarPsw.editText.getText().toString().trim());
						} else {
							// Registration from this form passes two empty strings for the extra
							// arguments.
							doEmailRegister(inputBarUser.editText.getText().toString().trim(), inputBarPsw.editText.getText().toString().trim(), "", "");
                        }
                    }
				} else if(v == mIvBack ){
					showMainLoginView();
				} else if(v==mIvSwitch) {
					switchMode();
				}
            }
        }
    };

    public XnwlLoginView(Context context) {
        // These fields are static, so each instance writes the widths for its own orientation.
        super(context);
        // Portrait keeps the same nesting with narrower boxes: a 248 dp content block inside a 324
        // dp root inside a 348 dp background, against 296/372/396 in landscape.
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

    @Override
    public void initView(Context context) {
        // Below level 4 the switch button becomes 42 dp tall and the main-screen buttons get 6 dp
        // gaps; otherwise 32 dp with no gaps. These are static, so the last initView call wins for
        // all instances.
        if(SdkRegistry.getInstance().level() < 4) {
            BTN_SWITCH_HEIGHT = 42;
            BTN_TOP_MARGIN = 6;
        } else {
            BTN_SWITCH_HEIGHT = 32;
            BTN_TOP_MARGIN = 0;
        }

        // The dialog background comes from mContentRootLayout's image instead of from
        // parentLayout.
        parentLayout.setBackground(null);

        mContentRootLayout = new RelativeLayout(context);
        // The same content root is reused on every screen; only its layout params change.
        mContentRootLayout.setBackground(DrawableLoader.loadDrawable("login_bg2.png"));

        mIvBack = new ImageView(context);
        mIvBack.setImageDrawable(DrawableLoader.loadDrawable("login_ic_back.png"));
        mIvBack.setOnClickListener(mOnClickListener);
        mIvClose = new ImageView(context);
        mIvClose.setImageDrawable(DrawableLoader.loadDrawable("login_ic_close.png"));
        mIvClose.setOnClickListener(mOnClickListener);

        mContentLayout = new RelativeLayout(context);

		mIvOfficialLogin = new ImageView(context);
		mIvOfficialLogin.setId(ID_BTN_OFFICIAL);
		mIvOfficialLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_OFFICAL));
		mIvOfficialLogin.setOnClickListener(mOnClickListener);
        mIvFbLogin = new ImageView(context);
        mIvFbLogin.setId(ID_BTN_FB);
		mIvFbLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_FB));
		mIvFbLogin.setOnClickListener(mOnClickListener);
		mIvGoogleLogin = new ImageView(context);
        mIvGoogleLogin.setId(ID_BTN_GOOGLE);
		mIvGoogleLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_GOOGLE));
		mIvGoogleLogin.setOnClickListener(mOnClickListener);
        mIvHuaWeiLogin = new ImageView(context);
        mIvHuaWeiLogin.setId(ID_BTN_HUAWEI);
        mIvHuaWeiLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_HUAWEI));
        mIvHuaWeiLogin.setOnClickListener(mOnClickListener);
		mIvAppleLogin = new ImageView(context);
		mIvAppleLogin.setId(ID_BTN_APPLE);
		mIvAppleLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_APPLE));
		mIvAppleLogin.setOnClickListener(mOnClickListener);
		mIvGuestLogin = new ImageView(context);
		mIvGuestLogin.setId(ID_BTN_GUEST);
		mIvGuestLogin.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_GUEST));
		mIvGuestLogin.setOnClickListener(mOnClickListener);
        mIvConfirm = new ImageView(context);
        mIvConfirm.setOnClickListener(mOnClickListener);
        mIvSwitch = new ImageView(context);
        mIvSwitch.setOnClickListener(mOnClickListener);

        inputBarUser = new UserInputBar(context);
        inputBarUser.root.setId(ID_ET_INPUT_NAME);
        inputBarUser.editText.setHint(TextLocalizer.localize("請輸入會員帳號"));
        // The drop arrow toggles the saved-account popup through onClickDrop.
        inputBarUser.dropButton.setOnClickListener(onClickDrop);
        inputBarUser.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        inputBarUser.label.setTextColor(Color.parseColor("#FF544A72"));
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarUser.label.setLayoutParams(mLinearParams);
        inputBarUser.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_DROP_WIDTH), dpToPx(IV_DROP_HEIGHT));
        mLinearParams.leftMargin = dpToPx(12);
        inputBarUser.dropButton.setLayoutParams(mLinearParams);
        inputBarUser.dropButton.setPadding(0, 0, 0, 0);
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_CLEAR_WIDTH), dpToPx(IV_CLEAR_HEIGHT));
        inputBarUser.clearButton.setLayoutParams(mLinearParams);
        inputBarUser.clearButton.setPadding(0, 0, 0, 0);
        // Both bars share one text-change listener, which tells them apart by comparing the
        // InputBar argument.
        inputBarUser.setOnTextChangeListener(mOnTextChangeListener);

        mDivider1 = new View(context);
        mDivider1.setBackgroundColor(Color.parseColor("#FFC0C0CC"));

        inputBarPsw = new PasswordInputBar(context);
        inputBarPsw.root.setId(ID_ET_INPUT_PWD);
        inputBarPsw.editText.setHint(TextLocalizer.localize("請輸入登入密碼"));
        // Only the password field submits from the keyboard action.
        inputBarPsw.editText.setOnEditorActionListener(onEditorActionListener);
        inputBarPsw.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        inputBarPsw.label.setTextColor(Color.parseColor("#FF544A72"));
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarPsw.label.setLayoutParams(mLinearParams);
        inputBarPsw.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_CLEAR_WIDTH), dpToPx(IV_CLEAR_HEIGHT));
        inputBarPsw.clearButton.setLayoutParams(mLinearParams);
        inputBarPsw.clearButton.setPadding(0, 0, 0, 0);
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(TOGGLE_BTN_PSW_WIDTH), dpToPx(TOGGLE_BTN_PSW_HEIGHT));
        mLinearParams.leftMargin = dpToPx(8);
        inputBarPsw.toggleButton.setLayoutParams(mLinearParams);
        inputBarPsw.setOnTextChangeListener(mOnTextChangeListener);

        mDivider2 = new View(context);
        mDivider2.setBackgroundColor(Color.parseColor("#FFC0C0CC"));

        // The popup overlay is built here but attached to mContentLayout only by
        // showEmailLoginViewReal.
        createPopupView(context);

        mTvTitle = new TextView(context);
        mTvTitle.setId(ID_TV_TITLE);
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTitle.setTextColor(Color.parseColor("#FF5C4C76"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));

        mLlProtocol = new LinearLayout(context);
        mLlProtocol.setOrientation(LinearLayout.HORIZONTAL);
        mCbCheckbox = new CheckBox(mContext);
        // The default check mark is removed and the background state drawable shows the checked or
        // unchecked image instead.
        mCbCheckbox.setButtonDrawable(null);
        mCbCheckbox.setBackground(StateDrawables.create(DrawableLoader.loadDrawable("login_ic_checked.png"),DrawableLoader.loadDrawable("login_ic_unchecked.png")));
        // Routing the checkbox through mOnClickListener is why that listener excludes it from the
        // agreement check.
        mCbCheckbox.setOnClickListener(mOnClickListener);
        // Initial state comes from Ut.getBooleanParam with the same file and key names that the
        // change listener below passes to Ut.setBooleanParam, with true as the fallback argument.
        mCbCheckbox.setChecked(Ut.getBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", true));
        // Every toggle passes the new state to Ut.setBooleanParam, so the next instance starts
        // from the last choice.
        mCbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean aBoolean) {
                if(aBoolean) {
                    Ut.setBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", true);
                } else {
                    Ut.setBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", false);
                }
            }
		});
        mTvCheck = new TextView(context);
        mTvCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		// A space on each side separates the text from the checkbox image and from the protocol
		// link in the horizontal row.
		mTvCheck.setText(" " + TextLocalizer.localize("我已閱讀並接受所有") + " ");
        mTvCheck.setTextColor(Color.BLACK);
        mTvProtocol = new TextView(context);
        mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
		mTvProtocol.setText(TextLocalizer.localize("會員規章和隱私協議"));
        mTvProtocol.setTextColor(Color.parseColor("#FF636584"));
        mTvProtocol.setOnClickListener(mOnClickListener);
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_CHECKBOX_WIDTH), dpToPx(IV_CHECKBOX_HEIGHT));
        mLlProtocol.addView(mCbCheckbox, mLinearParams);
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlProtocol.addView(mTvCheck, mLinearParams);
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlProtocol.addView(mTvProtocol, mLinearParams);

        // Only the four third-party buttons go to SdkRegistry under these string keys; the
        // official and guest buttons are not in the map.
        Map<String, View> map = new HashMap<>();
		map.put("google", mIvGoogleLogin);
		map.put("facebook", mIvFbLogin);
        map.put("apple", mIvAppleLogin);
        map.put("huawei", mIvHuaWeiLogin);
        SdkRegistry.getInstance().registerLoginButtons(map);
    }

    @Override
    protected void showMainLoginViewReal() {
        // Removing every child first is required because the shared views are re-added below and a
        // view may have only one parent.
        clearViews();

        // Main screen background: 396x348 dp in landscape, 348x348 dp in portrait.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG_WIDTH), dpToPx(VIEW_LOGIN_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // The switch button sits on the main screen too, always showing the member-register image.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_SWITCH_WIDTH), dpToPx(BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = dpToPx(8);
        parentLayout.addView(mIvSwitch, mRelativeParams);
        mIvSwitch.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_MEMBER_REGISTER));

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        // Close button: 22x20 dp pinned top-right with 12 dp top and 4 dp right margins, the same
        // spot it takes on the form screens.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, dpToPx(12), dpToPx(4), 0);
        parentLayout.addView(mIvClose, mRelativeParams);

		// The six buttons form a BELOW chain starting 20 dp from the top: with 6 dp gaps the
		// column spans 20 + 6x40 + 5x6 = 290 dp, and with no gaps 260 dp.
		mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.topMargin = dpToPx(20);
		mContentRootLayout.addView(mIvOfficialLogin, mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Each button anchors to the id of the one above it, so reordering the column means
		// changing both the anchor ids and the order of the views.
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_OFFICIAL);
        mRelativeParams.topMargin = dpToPx(BTN_TOP_MARGIN);
		mContentRootLayout.addView(mIvFbLogin, mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_FB);
        mRelativeParams.topMargin = dpToPx(BTN_TOP_MARGIN);
		mContentRootLayout.addView(mIvGoogleLogin, mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_BTN_GOOGLE);
        mRelativeParams.topMargin = dpToPx(BTN_TOP_MARGIN);
		mContentRootLayout.addView(mIvAppleLogin,mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_BTN_APPLE);
        mRelativeParams.topMargin = dpToPx(BTN_TOP_MARGIN);
        mContentRootLayout.addView(mIvHuaWeiLogin,mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_LOGIN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_BTN_HUAWEI);
        mRelativeParams.topMargin = dpToPx(BTN_TOP_MARGIN);
        mContentRootLayout.addView(mIvGuestLogin,mRelativeParams);

        // The agreement row is centred 32 dp above the bottom of the 312 dp content root.
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = dpToPx(32);
        mContentRootLayout.addView(mLlProtocol, mRelativeParams);
    }

    @Override
    protected void showEmailLoginViewReal() {
        // Login form: shared layout plus the popup overlay, with the drop arrow visible and the
        // typed fields kept.
        createOfficialViewLayout();

		mTvTitle.setText(TextLocalizer.localize("登      入"));
		// setLetterSpacing exists only from API 21; older devices keep the default spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mTvTitle.setLetterSpacing(0);
		}
        // The arrow is made visible here even with no saved accounts; checkDropButton is what
        // hides it for an empty list.
        inputBarUser.dropButton.setVisibility(View.VISIBLE);
		mIvConfirm.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_LOGIN));
		mIvSwitch.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_MEMBER_REGISTER));

        // The overlay fills mContentLayout but is aligned left, right and below the name bar, so
        // it covers the area under that field; it starts hidden.
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_NAME);
        mContentLayout.addView(mLayoutPop, mRelativeParams);
    }

    @Override
    protected void showRegisterViewReal() {
        createOfficialViewLayout();

        // Register form: same layout, with the title spaced at 0.3 em and both fields cleared so
        // no saved account carries over.
        mTvTitle.setText(TextLocalizer.localize("會員註冊"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTitle.setLetterSpacing(0.3f);
        }
        inputBarUser.editText.setText("");
        inputBarPsw.editText.setText("");
        // The account list is hidden because choosing a saved account makes no sense while
        // registering.
        inputBarUser.dropButton.setVisibility(View.GONE);
		mIvConfirm.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_REG));
		mIvSwitch.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_MEMBER_LOGIN));
    }

    @Override
    protected void showBindRegViewReal() {
        createOfficialViewLayout();

        mTvTitle.setText(TextLocalizer.localize("會員註冊"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTitle.setLetterSpacing(0.3f);
        }
        inputBarUser.editText.setText("");
        inputBarPsw.editText.setText("");
        inputBarUser.dropButton.setVisibility(View.GONE);
		mIvConfirm.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_BIND_REG));
		mIvSwitch.setImageDrawable(DrawableLoader.loadDrawable(LOGIN_BTN_MEMBER_LOGIN));
    }

    @Override
    public void clearPassword() {
    }

    /**
     * Shared form layout: a 396x302 dp (portrait 348) frame holding the switch button at the
     * bottom, back and close at the top corners, the title, and a content block with the two input
     * bars, their dividers and the confirm button.
     */
    private void createOfficialViewLayout() {
        clearViews();
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH), dpToPx(VIEW_LOGIN_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(BTN_SWITCH_WIDTH), dpToPx(BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.bottomMargin = dpToPx(8);
        parentLayout.addView(mIvSwitch, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(dpToPx(4), dpToPx(12), 0, 0);
        parentLayout.addView(mIvBack, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, dpToPx(12), dpToPx(4), 0);
        parentLayout.addView(mIvClose, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(24);
        mContentRootLayout.addView(mTvTitle, mRelativeParams);

        // The content block is placed under the title with a 12 dp gap and holds 12 + 48 + 48 + 12
        // + 40 = 160 dp of bars and button inside its 176 dp height.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
        mRelativeParams.topMargin = dpToPx(12);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        mContentLayout.setBackground(DrawableLoader.loadDrawable("login_bg_content2.png"));

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(inputBarUser.root, mRelativeParams);

        // Zero width together with ALIGN_LEFT and ALIGN_RIGHT stretches the 1 dp divider to the
        // bar's edges, and ALIGN_BOTTOM draws it on the bar's lower edge.
        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_NAME);
        mContentLayout.addView(mDivider1, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContentLayout.addView(inputBarPsw.root, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_PWD);
        mContentLayout.addView(mDivider2, mRelativeParams);

        // The confirm button's width comes from XnwlLoginUiConfig, not from this class's width
        // fields.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(BTN_LOGIN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_PWD);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(mIvConfirm, mRelativeParams);
    }

    private void clearViews() {
        // Children are removed from the innermost container outwards, so every shared view is
        // detached before any show*Real method re-adds it.
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        parentLayout.removeAllViews();
    }

	final void switchMode() {
        // on the login form (type 1) switch to register, otherwise back to login
        if(getType() == 1) {
            showRegisterView();
        } else {
            showEmailLoginView();
        }
    }

    /**
     * Saved-account list shown in the popup; its adapter reads the inherited mEmailUserList on
     * each refresh.
     */
    protected ListView mLvUser;
    private UserAdapter adapter;

    /**
     * Static images for the row delete button; ListItem builds its state drawable from whatever
     * these hold when a row is created.
     */
    protected static Drawable bgDel = null;
    protected static Drawable bgDelPressed = null;
    /**
     * The drop arrow toggles the popup according to the overlay's current visibility.
     */
    protected View.OnClickListener onClickDrop = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isShowingPop()) {
                hidePop();
            } else {
                showPop();
            }
        }
    };

    private void createPopupView(Context context) {
        mLayoutPop = new RelativeLayout(context);
        // A tap on the overlay outside the list closes the popup.
        mLayoutPop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePop();
            }
        });

		// This sets a static row height on InputBar, which ListItem reads, so it must run before
		// any row is created.
		InputBar.ITEM_HEIGHT = 36;
        RelativeLayout pLayout = new RelativeLayout(context);
        // White fill with a 1 dp InputBar.STROKE_COLOR border around the list.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
        drawable.setStroke(dpToPx(1), InputBar.STROKE_COLOR);
        pLayout.setBackground(drawable);
        // The 1 dp padding keeps the list inside the border stroke.
        int padding = dpToPx(1);
        pLayout.setPadding(padding, padding, padding, padding);
        mLvUser = new ListView(context);
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLvUser.setLayoutParams(mRelativeParams);
        mLvUser.setAdapter(adapter = new UserAdapter());
        // 1 dp light grey lines between rows, and no divider after the footer.
        mLvUser.setDivider(new ColorDrawable(0xffdadada));
        mLvUser.setDividerHeight(dpToPx(1));
        // A zero cache hint and no fading edge avoid a coloured fade while the list scrolls over
        // the white box.
        mLvUser.setCacheColorHint(0);
        mLvUser.setFadingEdgeLength(0);
        mLvUser.setScrollingCacheEnabled(false);
        mLvUser.setFooterDividersEnabled(false);
        mLvUser.setScrollbarFadingEnabled(false);
        pLayout.addView(mLvUser);

        // Inner height is 138 - 2 = 136 dp; with 36 dp rows and 1 dp dividers about 3.7 rows are
        // visible before scrolling.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_LISTVIEW_WIDTH), dpToPx(VIEW_LISTVIEW_HEIGHT));
        mLayoutPop.addView(pLayout, mRelativeParams);
        mLayoutPop.setVisibility(View.GONE);
    }

    final boolean isShowingPop() {
        // The popup counts as open only while the overlay is VISIBLE; GONE and INVISIBLE both
        // count as closed.
        return mLayoutPop.getVisibility() == View.VISIBLE;
    }

    final void showPop() {
        // The list is reloaded before it is shown so deletions and new logins appear; the arrow
        // flips up and hideImm is called on the name field.
        loadEmailUserList();
        mLayoutPop.setVisibility(View.VISIBLE);
        inputBarUser.dropButton.setImageDrawable(inputBarUser.arrowUpDrawable);
        hideImm(inputBarUser.editText);
    }

    final void hidePop() {
        mLayoutPop.setVisibility(View.GONE);
        inputBarUser.dropButton.setImageDrawable(inputBarUser.arrowDownDrawable);
    }

	/**
	 * Fills the form from a saved account; a null user (a row without an account) clears only the
	 * password and leaves the name.
	 */
	final void setAutoUserToInputBar(EmailUser user) {
		if (user == null) {
			inputBarPsw.editText.setText("");
		} else {
            inputBarUser.editText.setText(user.username);
            if(!Ut.isStringEmpty(user.password)) {
                // With a stored password the field shows PSW_MASK instead of the password, and
                // both autoFilled flags go false, which puts the text listener into auto-filled
                // mode.
                mIsAutoLogin = true;
                inputBarPsw.editText.setText(PSW_MASK);
                inputBarUser.autoFilled = false;
                inputBarPsw.autoFilled = false;
            } else {
                // With no stored password auto-login is off and the user must type one.
                mIsAutoLogin = false;
                inputBarPsw.editText.setText("");
            }
		}
	}

    /**
     * Shows the drop arrow only when the reloaded list has entries, and closes an open popup when
     * the list is null or empty.
     */
    public void checkDropButton() {
        loadEmailUserList();
        if(mEmailUserList==null || mEmailUserList.size()==0) {
            inputBarUser.dropButton.setVisibility(View.GONE);
            if(isShowingPop()) hidePop();
        } else {
            inputBarUser.dropButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter over the inherited mEmailUserList; rows are ListItem holders.
     */
    public class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With a null list eight rows are reported; getView leaves their user null, so tapping
            // one only clears the password and its delete button does nothing.
            return mEmailUserList == null ? 8 : mEmailUserList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position, not the EmailUser; callers get the account from the ListItem
            // tag instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ListItem item = null;
            // A new row stores its ListItem as the view tag; recycled rows read it back instead of
            // building new views.
            if (view == null) {
                item = new ListItem(mContext);
                view = item.layoutItem;
                view.setTag(item);
            } else {
                item = (ListItem) view.getTag();
            }
            // The user is reset before filling so a recycled row never keeps a previous account
            // when its position has none.
            item.user = null;
            if (mEmailUserList != null && position < mEmailUserList.size()) {
                EmailUser user = (EmailUser) mEmailUserList.get(position);
                item.tvName.setText(user.username);
                item.user = user;
            }
            return view;
        }
    }

    /**
     * Row tap: the popup closes first, then the row's account (possibly null) goes into the form.
     */
    protected View.OnClickListener onClickUser = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
			ListItem item = (ListItem) v.getTag();
            hidePop();
            if (item != null) {
                setAutoUserToInputBar(item.user);
            }
        }
    };

    /**
     * Delete button: asks for confirmation, then sends a deleteUser event carrying the account
     * under the key deleteUser.
     */
    protected View.OnClickListener onClickDel = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            final ListItem item = (ListItem) v.getTag();
            // Rows without an account ignore the tap, so no dialog opens.
            if (item.user == null) {
                return;
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(TextLocalizer.localize("確定刪除用戶") + item.user.username + "?");
            builder.setPositiveButton(TextLocalizer.localize("確定"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The event and the clearing of the name field need a listener; the list
                    // refresh below runs either way.
                    if(mViewListener != null) {
                        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                        params.addObj("deleteUser", item.user);
						mViewListener.onClick(LoginEvents.module(), LoginEvents.deleteUser(), false, params);
						// The name field is cleared only if it holds exactly the deleted account's
						// name.
						if (("" + inputBarUser.editText.getText().toString()).equals(item.user.username)) {
							inputBarUser.editText.setText("");
                        }
                    }

                    // Reload, update the arrow and popup state, then redraw the rows; a list that
                    // is now empty hides both the arrow and the popup.
                    loadEmailUserList();
                    checkDropButton();
                    ((BaseAdapter) mLvUser.getAdapter()).notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(TextLocalizer.localize("取消"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };

    /**
     * Row holder: builds one list row and is both the row's tag and the delete button's tag, so
     * either click listener can reach it with getTag.
     */
    class ListItem {

		EmailUser user = null;

		final FrameLayout layoutItem;

		final TextView tvName;

		final ImageButton ibDel;
        ListItem(Context context) {
			layoutItem = new FrameLayout(context);
            // Row height is InputBar.ITEM_HEIGHT dp, which createPopupView sets to 36.
            layoutItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DpUtils.toPx(context, InputBar.ITEM_HEIGHT)));
            layoutItem.setBackgroundDrawable(DrawableLoader.createStateDrawable(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xffeeeeee)));

			TextView tv = new TextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            params.leftMargin = DpUtils.toPx(context, 15);
            tv.setLayoutParams(params);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DpUtils.toPx(context, 16));
            tv.setTextColor(0xff1f1f1f);
			tv.setSingleLine(true);
			tv.setMaxEms(14);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText("UserName");
			tvName = tv;
			layoutItem.addView(tv);
            layoutItem.setOnClickListener(onClickUser);
            // Tagging both views with this holder is what lets onClickUser and onClickDel find the
            // row's user.
            layoutItem.setTag(this);
            int pad = DpUtils.toPx(context, 15);
            ImageButton ib = new ImageButton(context);
            // pad is 15 dp, so the button is 15x2 + 10 = 40 dp square with a 10 dp image after
            // padding, and its right margin of 23 - 15 = 8 dp puts the image's right edge 23 dp
            // from the row edge.
            params = new FrameLayout.LayoutParams(pad * 2 + DpUtils.toPx(context, 10), pad * 2 + DpUtils.toPx(context, 10));
            params.rightMargin = DpUtils.toPx(context, 23) - pad;
            params.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ib.setLayoutParams(params);
            ib.setBackgroundDrawable(null);
            ib.setScaleType(ImageView.ScaleType.FIT_XY);
            ib.setImageDrawable(DrawableLoader.createStateDrawable(bgDel, bgDelPressed));
            ib.setPadding(pad, pad, pad, pad);
			ibDel = ib;
            ibDel.setTag(this);
			layoutItem.addView(ibDel);
            ibDel.setOnClickListener(onClickDel);
        }
    }

    /**
     * Drops auto-login once the user edits a field after choosing an account with a saved
     * password.
     */
    protected InputBar.TextChangeListener mOnTextChangeListener = new InputBar.TextChangeListener() {

        @Override
        public boolean onTextChange(InputBar editText, CharSequence s) {
            // The block runs only while either flag is false, which is the state
            // setAutoUserToInputBar leaves after filling the mask.
            if (!inputBarUser.autoFilled || !inputBarPsw.autoFilled) {
                // Setting the password to the mask itself is not a user edit, so it is skipped.
                if (editText == inputBarPsw && PSW_MASK.equals(s.toString())) {
                    return true;
                }
				mIsAutoLogin = false;
                // Both flags go true before the password is cleared, so a callback caused by that
                // setText finds them set and returns false. Example: after choosing a saved
                // account, typing in the name field clears the masked password and turns off
                // auto-login.
                inputBarUser.autoFilled = true;
                inputBarPsw.autoFilled = true;
                inputBarPsw.editText.setText("");
                inputBarPsw.clearButton.setVisibility(View.GONE);
                // Returns true when the edit was on the password bar and false for the name bar.
                if (editText == inputBarPsw) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * The keyboard's DONE action submits right away, without the emptiness, length and agreement
     * checks of the confirm button, using the same login/register choice by getType().
     */
    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean act = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                BaseLoginAdapterImpl.sCurrentUserName = inputBarUser.editText.getText().toString();
				if(getType()==1) {
					doEmailLogin(inputBarUser.editText.getText().toString().trim(), inputBarPsw.editText.getText().toString().trim());
				} else {
					doEmailRegister(inputBarUser.editText.getText().toString().trim(), inputBarPsw.editText.getText().toString().trim(), "", "");
                }
                act = true;
            }
            return act;
        }
    };

    /**
     * Accepts 6 to 32 characters inclusive, counted as Java chars of the untrimmed text: 6 passes,
     * 5 and 33 fail.
     */
    final boolean checkPsw(String psw) {
        return psw.length() >= 6 && psw.length() <= 32;
    }

}
