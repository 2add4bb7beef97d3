/*
 * Builds a password-recovery panel with two states on top of ForgetPwdBasePage. initView builds
 * the framed card and the back arrow, and creates the text and button views without attaching
 * them. showForgetPwdView and showForgetPwdRepeatView each empty the inner content layout and
 * re-add a different subset of those views, so initView must run before either one. All taps go
 * through one shared listener. It forwards a code pair to mViewListener, and for the mail buttons
 * also a params object holding the last typed user name and mType.
 */
package com.welvaren.customui.xnwl.forgetpwd;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.customui.xnwl.XnwlLoginUiConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.view.forgetpwd.page.ForgetPwdBasePage;
import com.welvaren.sdk.base.ui.DrawableLoader;

public class XnwlForgetPwdView extends ForgetPwdBasePage{

    /**
     * Asset names handed to DrawableLoader.load for the send, login-mail and resend button images.
     */
    private static final String FORGETPWD_BTN_SEND_MAIL = "forgetpwd_btn_send_mail.png";
    private static final String FORGETPWD_BTN_LOGIN_MAIL = "forgetpwd_btn_login_mail.png";
    private static final String FORGETPWD_BTN_RESEND_MAIL = "forgetpwd_btn_resend_mail.png";

//    本地背景框尺寸
    private static final int LAYOUT_FORGET_PWD_BG_HEIGHT = 254;

//    内容框尺寸
    private static final int LAYOUT_CONTENT_HEIGHT = 156;
    /**
     * Heights in dp, converted with dpToPx; the 232 dp content root plus its 8 dp top margin ends
     * at 240 dp, inside the 254 dp background frame.
     */
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 232;

    /**
     * Ids used as anchors for RelativeLayout BELOW rules in the show methods: the name anchors the
     * divider, the divider anchors the hint, and the hint anchors the buttons.
     */
    private static final int ID_TV_NAME = 10301;
    private static final int ID_V_DIVIDER = 10302;
    private static final int ID_TV_HINT = 10303;

    private static final int ID_IV_LOGIN_MAIL = 10304;


    /**
     * These are static and shared by every instance. The constructor writes them for the current
     * orientation.
     */
    private static int LAYOUT_FORGET_PWD_BG_WIDTH = 396;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    private static int LAYOUT_CONTENT_WIDTH = 296;

    private TextView mTvName;
    private View mDivider;
    private TextView mTvHint;

    /**
     * Reassigned with a fresh instance before every addView, because addView keeps the params
     * object on the child; editing a shared instance would also move a child added earlier.
     */
    private FrameLayout.LayoutParams mFrameParams;
    private RelativeLayout.LayoutParams mRelativeParams;

    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;

    /**
     * Package-private views that the click listener tells apart by reference comparison.
     */
    ImageView mIvBack;

    ImageView mIvSend;
    ImageView mIvLoginMail;
    ImageView mIvSendRepeat;

    public XnwlForgetPwdView(Context c) {
        super(c);
        // mIsLandscape comes from the base page; portrait shrinks the widths to 348, 328 and 248
        // dp, and landscape puts back 396, 372 and 296 dp.
        if(!mIsLandscape){//竖屏时使用较窄的布局
            LAYOUT_FORGET_PWD_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 328;
            LAYOUT_CONTENT_WIDTH = 248;

        }else{
            LAYOUT_FORGET_PWD_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 296;
        }
    }

    @Override
    public void initView(Context c){
        // The outer frame has no background of its own; the visible card image is login_bg3.png on
        // mContentRootLayout.
        layoutFrame.setBackground(null);

        // The frame is sized from the static widths, for example 396 x 254 dp in landscape.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_FORGET_PWD_BG_WIDTH), dpToPx(LAYOUT_FORGET_PWD_BG_HEIGHT));
        layoutFrame.setLayoutParams(mFrameParams);

        mContentRootLayout = new RelativeLayout(c);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        layoutFrame.addView(mContentRootLayout,mRelativeParams);
        mContentRootLayout.setBackground(DrawableLoader.load("login_bg3.png"));

        mIvBack = new ImageView(c);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22),dpToPx(20));
        mRelativeParams.topMargin = dpToPx(12);
        mRelativeParams.leftMargin = dpToPx(4);
        // The back arrow is added to layoutFrame, not to the content root, so its 4 dp left and 12
        // dp top margins are measured from the outer frame.
        layoutFrame.addView(mIvBack,mRelativeParams);
        mIvBack.setImageDrawable(DrawableLoader.load("login_ic_back.png"));
        mIvBack.setOnClickListener(mOnClickListener);

        // Inner box that the show methods refill. It is centered horizontally and sits 36 dp below
        // the top of the content root.
        mContentLayout = new RelativeLayout(c);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH),dpToPx(LAYOUT_CONTENT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(36);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        // Horizontal padding of 10 dp leaves 276 dp of usable width in landscape (296 - 20), which
        // is what the MATCH_PARENT divider later spans.
        mContentLayout.setPadding(dpToPx(10), dpToPx(20),dpToPx(10), 0);


        // These children are only created here; showForgetPwdView and showForgetPwdRepeatView
        // attach them to mContentLayout.
        mTvName = new TextView(c);
        mTvName.setId(ID_TV_NAME);
        mTvName.setTextColor(Color.parseColor("#FF746E8C"));
        // COMPLEX_UNIT_PX with a dp-converted value scales the text with screen density but not
        // with the user's font scale setting.
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));

        mDivider = new View(c);
        mDivider.setId(ID_V_DIVIDER);
        mDivider.setBackgroundColor(Color.parseColor("#FFC0C0CC"));

        mTvHint = new TextView(c);
        mTvHint.setId(ID_TV_HINT);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
        mTvHint.setTextColor(Color.parseColor("#FF7A68B0"));

        mIvSend = new ImageView(c);
        mIvSend.setImageDrawable(DrawableLoader.load(FORGETPWD_BTN_SEND_MAIL));
        mIvSend.setOnClickListener(mOnClickListener);

        mIvLoginMail = new ImageView(c);
        mIvLoginMail.setId(ID_IV_LOGIN_MAIL);
        mIvLoginMail.setImageDrawable(DrawableLoader.load(FORGETPWD_BTN_LOGIN_MAIL));
        mIvLoginMail.setOnClickListener(mOnClickListener);

        mIvSendRepeat = new ImageView(c);
        mIvSendRepeat.setImageDrawable(DrawableLoader.load(FORGETPWD_BTN_RESEND_MAIL));
        mIvSendRepeat.setOnClickListener(mOnClickListener);

    }

    /**
     * The back arrow sends code100 with null params, send and login-mail both send code212 with
     * identical params, and resend sends code213. Nothing happens while mViewListener is null.
     */
    private final View.OnClickListener mOnClickListener =
            new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(mViewListener != null){
                        if(view == mIvBack){
                            mViewListener.onClick(LoginCodes.getCode3(), LoginCodes.getCode100(), false, null);
                        }else if(view == mIvSend){
                            SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                            p.add("userName", LoginManager.lastInputUserName);
                            // mType is an inherited field, stored with addObj as an object rather
                            // than as a string.
                            p.addObj("loginType", mType);
                            mViewListener.onClick(LoginCodes.getCode3(), LoginCodes.getCode212(), false, p);
                        }else if(view == mIvSendRepeat){
                            SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                            p.add("userName", LoginManager.lastInputUserName);
                            p.addObj("loginType", mType);
                            mViewListener.onClick(LoginCodes.getCode3(), LoginCodes.getCode213(), false, p);
                        }else if(view == mIvLoginMail){
                            SsjjHaiWaiParams p = new SsjjHaiWaiParams();
                            p.add("userName", LoginManager.lastInputUserName);
                            p.addObj("loginType", mType);
                            mViewListener.onClick(LoginCodes.getCode3(), LoginCodes.getCode212(), false, p);
                        }
                    }
                }
            };

    @Override
    protected void showForgetPwdView(){
        // Clearing first detaches the children added by the other state; re-adding a view that
        // still has a parent would throw IllegalStateException.
        mContentLayout.removeAllViews();

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentLayout.addView(mTvName, mRelativeParams);
        // The text reads: two spaces, the localized label, two spaces, then the last typed user
        // name.
        mTvName.setText("  " + StringRes.get("帳    號") + "  " +LoginManager.lastInputUserName);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_NAME);
        mRelativeParams.topMargin = dpToPx(20);
        mContentLayout.addView(mDivider, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_V_DIVIDER);
        mRelativeParams.topMargin = dpToPx(10);
        mContentLayout.addView(mTvHint, mRelativeParams);
        mTvHint.setText(StringRes.get("將向您註冊填寫的email信箱中發送信件"));

        // The send button takes its width from XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH, is 40 dp
        // high, and sits 18 dp below the hint.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(18);
        mContentLayout.addView(mIvSend, mRelativeParams);
    }

    @Override
    protected void showForgetPwdRepeatView(){
        // In the repeat state the name and divider are left out, and the hint has no BELOW rule,
        // so it moves to the top of the box. The login-mail button sits 20 dp below it and resend
        // 6 dp below that.
        mContentLayout.removeAllViews();

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mContentLayout.addView(mTvHint, mRelativeParams);
        mTvHint.setText(StringRes.get("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(20);
        mContentLayout.addView(mIvLoginMail, mRelativeParams);


        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        // Anchored on ID_IV_LOGIN_MAIL, which is why mIvLoginMail is the only button given an id.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_IV_LOGIN_MAIL);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mIvSendRepeat, mRelativeParams);

    }

}
