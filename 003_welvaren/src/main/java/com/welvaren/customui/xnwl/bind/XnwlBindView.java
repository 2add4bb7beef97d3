/*
 * Builds a member-registration dialog. The constructor picks portrait or landscape widths,
 * initView creates and styles the views, and setBindViewLayout then nests them: a frame, a content
 * root, and a content panel holding two input bars, two dividers and a confirm image. Pressing
 * confirm, or the Done key in the password field, sends the trimmed user name and password through
 * mViewListener with code211. The back arrow sends code100 with no arguments. A shared text
 * listener clears the password the first time either field changes.
 */
package com.welvaren.customui.xnwl.bind;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.customui.xnwl.XnwlLoginUiConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.view.page.base.PayConfig;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.base.ui.input.widget.TextChangeListener;

public class XnwlBindView extends PayConfig {
    /**
     * These ids are the anchors for the RelativeLayout rules in setBindViewLayout. The dividers,
     * the password bar and the confirm button all refer to them, so the anchored views must keep
     * these ids.
     */
    private static final int ID_TV_TITLE = 10301;
    private static final int ID_ET_INPUT_NAME = 10302;
    private static final int ID_ET_INPUT_PWD = 10303;
    private static final String LOGIN_BTN_BIND_REG = "login_btn_bind_reg.png";
    /**
     * Non-final, like the other widths below, because the constructor narrows them for portrait.
     * They are static, so the constructor sets them again for the current orientation on every
     * instance.
     */
    private static int VIEW_LOGIN_BG_WIDTH = 396;
    private static final int VIEW_LOGIN_BG_HEIGHT = 302;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 266;
    /**
     * The landscape widths centre each box inside its parent. The 372 dp root sits in the 396 dp
     * frame with 12 dp each side. The 296 dp panel sits in the root with 38 dp each side. The 276
     * dp bar sits in the panel with 10 dp each side.
     */
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    private static int LAYOUT_CONTENT_WIDTH = 296;
    private static final int LAYOUT_CONTENT_HEIGHT = 176;
    private static final int VIEW_INPUTBAR_HEIGHT = 48;
    private static int VIEW_INPUTBAR_WIDTH = 276;
    private static final int SMALL_ICON_WIDTH = 32;
    private static final int SMALL_ICON_HEIGHT = 32;
    private static final int IV_DROP_WIDTH = 14;
    private static final int IV_DROP_HEIGHT = 8;
    private static final int IV_CLEAR_WIDTH = 16;
    private static final int IV_CLEAR_HEIGHT = 16;
    private static final int TOGGLE_BTN_PSW_WIDTH = 18;
    private static final int TOGGLE_BTN_PSW_HEIGHT = 10;
    /**
     * These are scratch holders, not state. Each is pointed at a new params object before every
     * use.
     */
    private LinearLayout.LayoutParams mLinearParams;
    private FrameLayout.LayoutParams mFrameParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;
    private TextView mTvTitle;
    private View mDivider1;
    private View mDivider2;
    /**
     * Package-private. mOnClickListener compares against these by reference to tell the two
     * buttons apart.
     */
    ImageView mIvBack;
    ImageView mIvConfirm;


    public XnwlBindView(Context context) {
        super(context);

        // Portrait reduces the four widths by 48, 48, 48 and 36 dp. The centred gaps stay at 12 dp
        // and 38 dp, while the input bar's side margin shrinks from 10 to 4 dp.
        if(!mIsLandscape){  //竖屏
            VIEW_LOGIN_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 324;
            LAYOUT_CONTENT_WIDTH = 248;
            VIEW_INPUTBAR_WIDTH = 240;
        } else {
            VIEW_LOGIN_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 296;
            VIEW_INPUTBAR_WIDTH = 276;
        }
    }

    @Override
    public void initView(Context context) {
        // The frame's own background is cleared, so the LOGIN_BG3 image on mContentRootLayout is
        // the visible backdrop.
        layoutFrame.setBackground(null);
        // mContentRootLayout
        mContentRootLayout = new RelativeLayout(context);
        mContentRootLayout.setBackground(DrawableLoader.load(XnwlLoginUiConfig.LOGIN_BG3));

        // mIvBack
        mIvBack = new ImageView(context);
        mIvBack.setImageDrawable(DrawableLoader.load(XnwlLoginUiConfig.IC_BACK));
        // The back arrow and the confirm image share this one listener.
        mIvBack.setOnClickListener(mOnClickListener);

        // mContentLayout
        mContentLayout = new RelativeLayout(context);
        // mIvConfirm
        mIvConfirm = new ImageView(context);
        mIvConfirm.setImageDrawable(DrawableLoader.load(LOGIN_BTN_BIND_REG));
        mIvConfirm.setOnClickListener(mOnClickListener);

        // inputBarUser
        inputBarUser = new AccountInputBar(context);
        // This id is what the first divider, the password bar and the confirm button anchor to in
        // setBindViewLayout.
        inputBarUser.root.setId(ID_ET_INPUT_NAME);
        inputBarUser.editText.setHint(StringRes.getString("請輸入會員帳號"));
        // The arrow is hidden but still gets layout params below, so it keeps a defined size if it
        // is ever made visible.
        inputBarUser.dropdownArrow.setVisibility(View.GONE);
        inputBarUser.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        // This is the same value as XnwlLoginUiConfig.COLOR_PURPLE, which the password title uses.
        inputBarUser.titleView.setTextColor(Color.parseColor("#FF544A72"));
        // A new LayoutParams is made for each view, so no two views share one instance.
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarUser.titleView.setLayoutParams(mLinearParams);

        inputBarUser.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_DROP_WIDTH), dpToPx(IV_DROP_HEIGHT));
        mLinearParams.leftMargin = dpToPx(12);
        inputBarUser.dropdownArrow.setLayoutParams(mLinearParams);
        inputBarUser.dropdownArrow.setPadding(0, 0, 0, 0);
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_CLEAR_WIDTH), dpToPx(IV_CLEAR_HEIGHT));
        inputBarUser.clearButton.setLayoutParams(mLinearParams);
        inputBarUser.clearButton.setPadding(0, 0, 0, 0);
        // Both bars share one listener, which distinguishes them by the bar it is given.
        inputBarUser.addTextChangeListener(mOnTextChangeListener);

        // mDivider1
        mDivider1 = new View(context);
        mDivider1.setBackgroundColor(Color.parseColor(XnwlLoginUiConfig.COLOR_DIVIDER));

        // inputBarPsw
        inputBarPsw = new PasswordInputBar(context);
        // The second divider and the confirm button are positioned relative to this id.
        inputBarPsw.root.setId(ID_ET_INPUT_PWD);
        inputBarPsw.editText.setHint(StringRes.getString("請輸入登入密碼"));
        // The Done key submits the form in the same way as the confirm image.
        inputBarPsw.editText.setOnEditorActionListener(onEditorActionListener);

        inputBarPsw.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        inputBarPsw.titleView.setTextColor(Color.parseColor(XnwlLoginUiConfig.COLOR_PURPLE));
        mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputBarPsw.titleView.setLayoutParams(mLinearParams);
        inputBarPsw.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(IV_CLEAR_WIDTH), dpToPx(IV_CLEAR_HEIGHT));
        inputBarPsw.clearButton.setLayoutParams(mLinearParams);
        inputBarPsw.clearButton.setPadding(0, 0, 0, 0);
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(TOGGLE_BTN_PSW_WIDTH), dpToPx(TOGGLE_BTN_PSW_HEIGHT));
        mLinearParams.leftMargin = dpToPx(8);
        inputBarPsw.togglePswButton.setLayoutParams(mLinearParams);
        inputBarPsw.addTextChangeListener(mOnTextChangeListener);

        // mDivider2
        mDivider2 = new View(context);
        mDivider2.setBackgroundColor(Color.parseColor(XnwlLoginUiConfig.COLOR_DIVIDER));

        // mTvTitle
        mTvTitle = new TextView(context);
        mTvTitle.setId(ID_TV_TITLE);
        mTvTitle.setText(StringRes.getString("會員註冊"));
        // setLetterSpacing exists only from API 21 onward. Older devices show the title without
        // the extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvTitle.setLetterSpacing(0.3f);
        }
        mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvTitle.setTextColor(Color.parseColor(XnwlLoginUiConfig.COLOR_PURPLE2));
        // Text sizes are set in pixels from dpToPx, so these dp values scale with screen density
        // in the same way as the layout sizes.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));

        // set bindview layout
        setBindViewLayout();
    }

    /**
     * This must run after initView has created every view and after the constructor has set the
     * widths. It adds each child, so running it a second time on the same views would try to
     * re-add them.
     */
    private void setBindViewLayout() {
        // layoutFrame
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG_WIDTH), dpToPx(VIEW_LOGIN_BG_HEIGHT));
        layoutFrame.setLayoutParams(mFrameParams);

        // mContentRootLayout
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        // The 266 dp root starts 8 dp down inside the 302 dp frame.
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        layoutFrame.addView(mContentRootLayout, mRelativeParams);
        // mIvBack
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_IV_BACK_WIDTH), dpToPx(XnwlLoginUiConfig.VIEW_IV_BACK_HEIGHT));
        // The back arrow sits 4 dp from the left edge and 12 dp from the top.
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(dpToPx(4), dpToPx(12), 0, 0);
        // Because it is added after mContentRootLayout, the arrow is drawn above the root's
        // background.
        layoutFrame.addView(mIvBack, mRelativeParams);

        // mTvTitle
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(24);
        mContentRootLayout.addView(mTvTitle, mRelativeParams);
        // mContentLayout
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        // Below the title, with a 12 dp gap.
        mRelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_TITLE);
        mRelativeParams.topMargin = dpToPx(12);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        // This is the same file name as XnwlLoginUiConfig.LOGIN_BG_CONTENT2, written here as a
        // literal.
        mContentLayout.setBackground(DrawableLoader.load("login_bg_content2.png"));

        // inputBarUser.root
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(inputBarUser.root, mRelativeParams);
        // mDivider1
        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(XnwlLoginUiConfig.VIEW_DIVIDER_WIDTH));
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_NAME);
        mContentLayout.addView(mDivider1, mRelativeParams);

        // inputBarPsw.root
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_INPUTBAR_WIDTH), dpToPx(VIEW_INPUTBAR_HEIGHT));
        // There is no top margin, so the password bar starts right at the user bar's bottom edge.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_NAME);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContentLayout.addView(inputBarPsw.root, mRelativeParams);
        // mDivider2
        mRelativeParams = new RelativeLayout.LayoutParams(0, dpToPx(XnwlLoginUiConfig.VIEW_DIVIDER_WIDTH));
        // 与密码框左右及底部对齐
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_ET_INPUT_PWD);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_ET_INPUT_PWD);
        mContentLayout.addView(mDivider2, mRelativeParams);

        // mIvConfirm
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_ET_INPUT_PWD);
        mRelativeParams.topMargin = dpToPx(12);
        mContentLayout.addView(mIvConfirm, mRelativeParams);
    }

    /*
    * 点击事件监听
    */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When no listener is set, clicks do nothing.
            if (mViewListener != null) {
                if (view == mIvConfirm) {
                    doSubmit();
                } else if (view == mIvBack) {
                    // Back reports code1 with code100 and passes no arguments.
                    mViewListener.onClick(LoginCodes.getCode1(), LoginCodes.getCode100(), false, null);
                }
            }
        }
    };

    /**
     * Called from both the click path and the Done-key path. Only the click path checks
     * mViewListener, so it must be set before the Done key is used. Both values are trimmed, so "
     * abc " is sent as "abc". Empty fields are sent as empty strings, since no check is made here.
     */
    final void doSubmit() {
        SsjjHaiWaiParams args = new SsjjHaiWaiParams();
        args.add("userName", inputBarUser.editText.getText().toString().trim());
        args.add("userPassword", inputBarPsw.editText.getText().toString().trim());
        mViewListener.onClick(LoginCodes.getCode1(), LoginCodes.getCode211(), false, args);
    }

    /**
     * 编辑框字符变化监听
     */
    private TextChangeListener mOnTextChangeListener = new TextChangeListener() {
        @Override
        public boolean onTextChange(Dimens inputbar, CharSequence newString) {
            // 任一输入框未标记时，标记两个输入框
            if (!inputBarUser.textReset || !inputBarPsw.textReset) {
                // Both flags are set before the password is cleared. If clearing fires this
                // listener again, that call finds both flags true and falls through to false.
                inputBarUser.textReset = true;
                inputBarPsw.textReset = true;

                // 清空密码框
                inputBarPsw.editText.setText("");
                inputBarPsw.clearButton.setVisibility(View.GONE);

                if (inputbar == inputBarPsw) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 密码框软键盘完成键监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Any other editor action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doSubmit();
                return true;
            }
            return false;
        }
    };

}
