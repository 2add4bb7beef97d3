/*
 * Builds the welcome-back login panel in code and switches it between two layouts that share one
 * set of child views. initView creates every child once, including four bind rows made by
 * createBindWayLayout and addBindWayToLayout, and passes the Google, FB and Apple images to
 * ThirdUIController. showTempLoginView lays out a taller panel with the username, divider, hint
 * text, bind rows and a confirm button below the content box. showLoginView lays out a shorter
 * panel with only the welcome text, username, switch button and a confirm button inside the box.
 * Each show method calls clearViews first because the same views are re-parented on every switch,
 * and every click goes through one listener that forwards a LoginCodes value to mViewListener.
 */
package com.welvaren.customui.xnwl.welback;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.customui.xnwl.XnwlLoginUiConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.view.base.BaseLoginView;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.third.ThirdUIController;

import java.util.HashMap;
import java.util.Map;

/**
 * 歡迎回歸View
 */
public class XnwlWelBackView extends BaseLoginView{

    /**
     * View IDs serve as anchors for RelativeLayout rules such as BELOW, ALIGN_LEFT and LEFT_OF.
     * The bind image IDs matter because addBindWayToLayout places each label LEFT_OF its image
     * through getId().
     */
    private static final int ID_LAYOUT_CONTENT = 10201;
    private static final int ID_BTN_BIND_OFFICIAL = 10202;
    private static final int ID_BTN_BIND_FB = 10203;
    private static final int ID_BTN_BIND_GOOGLE = 10204;
    private static final int ID_BTN_BIND_APPLE = 10205;
    private static final int ID_TV_WELBACK = 10206;
    private static final int ID_TV_USERNAME = 10207;
    private static final int ID_V_DIVIDER = 10208;
    private static final int ID_TV_HINT = 10209;
    /**
     * Sizes are in dp and pass through dpToPx at layout time. The 32 dp bind button height is also
     * the height of each bind row.
     */
    private static final int VIEW_BTN_SWITCH_WIDTH = 68;
    private static final int VIEW_BTN_SWITCH_HEIGHT = 22;
    private static final int VIEW_BTN_BIND_WIDTH = 140;
    private static final int VIEW_BTN_BIND_HEIGHT = 32;
    /**
     * These widths are static and not final, and each constructor rewrites them, so all instances
     * share the orientation of whichever one was built last. The heights are final and stay the
     * same in both orientations.
     */
    private static int LAYOUT_WELBACK_BG_WIDTH = 396;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    private static int LAYOUT_CONTENT_WIDTH = 304;
    private static final int LAYOUT_CONTENT_HEIGHT = 238;
    private static int LAYOUT_BINDWAY_WIDTH = 276;
    /**
     * Taller panel: the frame is 366 high and the root is 344 with an 8 dp top margin. The content
     * box is 238 high at 24 dp into the root, so confirm starts at 24 + 238 + 6 = 268 dp in the
     * root.
     */
    private static final int LAYOUT_WELBACK_BG_HEIGHT = 366;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 344;
    /**
     * This second set sizes showLoginView's shorter panel: frame 252, root 232, and a 156 dp
     * content box that holds the confirm button.
     */
    private static int LAYOUT_WELBACK_BG2_WIDTH = 396;
    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 372;
    private static int LAYOUT_CONTENT2_WIDTH = 296;
    private static final int LAYOUT_WELBACK_BG2_HEIGHT = 252;
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 232;
    private static final int LAYOUT_CONTENT2_HEIGHT = 156;

    /**
     * Created once in initView and reused by both show methods. mContentRootLayout carries the
     * panel background, and mContentLayout is the inner box inside it.
     */
    private RelativeLayout mContentLayout;
    private LinearLayout mBindWayLayout;
    private RelativeLayout mContentRootLayout;
    private TextView mTvWelback;
    private TextView mTvUserName;
    private View mDivider;
    private TextView mTvHint;
    private TextView mTvOfficialBind;
    private TextView mTvFbBind;
    private TextView mTvGoogleBind;
    private TextView mTvAppleBind;
    ImageView mIvSwitch;
    ImageView mIvClose;
    ImageView mIvOfficialBind;
    ImageView mIvFbBind;
    ImageView mIvGoogleBind;
    ImageView mIvAppleBind;
    ImageView mIvConfirm;
    /**
     * Scratch params that are replaced before each child is added. Every addView gets its own new
     * object, so reassigning these fields leaves views that were already added unchanged.
     */
    private FrameLayout.LayoutParams mFrameParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private LinearLayout.LayoutParams mLinearParams;

    /* 歡迎回歸 */
    private static final String WELBACK_BTN_CONTINUE = "welback_btn_continue.png";
    /**
     * Asset names that DrawableLoader loads for the switch, confirm and four bind images.
     */
    private static final String WELBACK_BTN_SWITCH = "welback_btn_switch.png";
    private static final String WELBACK_BTN_BIND_OFFICIAL = "welback_btn_bind_official.png";
    private static final String WELBACK_BTN_BIND_FB = "welback_btn_bind_fb.png";
    private static final String WELBACK_BTN_BIND_GOOGLE = "welback_btn_bind_google.png";
    private static final String WELBACK_BTN_BIND_APPLE = "welback_btn_bind_apple.png";

    public XnwlWelBackView(Context context) {
        super(context);
        // Portrait narrows every width by 48 dp (396→348, 372→324, 304→256, 276→228, 296→248) and
        // keeps the heights. The fields are static, so landscape writes the wider values back.
        if (!mIsLandscape)
        {
            LAYOUT_WELBACK_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 324;
            LAYOUT_CONTENT_WIDTH = 256;
            LAYOUT_BINDWAY_WIDTH = 228;
            LAYOUT_WELBACK_BG2_WIDTH = 348;
            LAYOUT_CONTENT_ROOT2_WIDTH = 324;
            LAYOUT_CONTENT2_WIDTH = 248;
        }
        else
        {
            LAYOUT_WELBACK_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 304;
            LAYOUT_BINDWAY_WIDTH = 276;
            LAYOUT_WELBACK_BG2_WIDTH = 396;
            LAYOUT_CONTENT_ROOT2_WIDTH = 372;
            LAYOUT_CONTENT2_WIDTH = 296;
        }
    }

    @Override
    public void setSwitchButtonVisible(boolean visible) {
        // mIvSwitch exists only after initView, so a call made before that does nothing. GONE
        // releases its space, and no layout rule anchors to the switch.
        if (mIvSwitch != null){
            mIvSwitch.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void initView(Context context) {
        // The frame's own background is cleared, and each show method puts the panel image on
        // mContentRootLayout instead (login_bg.png or login_bg3.png).
        layoutFrame.setBackground(null);
        //根容器
        mContentRootLayout = new RelativeLayout(context);
        //关闭
        mIvClose = new ImageView(context);
        mIvClose.setImageDrawable(DrawableLoader.load("login_ic_close.png"));
        mIvClose.setOnClickListener(mOnClickListener);
        //白条内容容器
        mContentLayout = new RelativeLayout(context);
        // This ID lets showTempLoginView place the confirm button BELOW the content box.
        mContentLayout.setId(ID_LAYOUT_CONTENT);
        mContentLayout.setBackground(DrawableLoader.load("login_bg_content.png"));
        //第三方内容区域容器
        mBindWayLayout = new LinearLayout(context);
        mBindWayLayout.setOrientation(LinearLayout.VERTICAL);
        //欢迎回来提示文本
        mTvWelback = new TextView(context);
        mTvWelback.setId(ID_TV_WELBACK);
        mTvWelback.setText(StringRes.getString("歡迎回來!"));
        mTvWelback.setTextColor(Color.parseColor("#FF544A72"));
        mTvWelback.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        //用户名文本
        mTvUserName = new TextView(context);
        mTvUserName.setId(ID_TV_USERNAME);
        mTvUserName.setTextColor(Color.parseColor("#FF544A72"));
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
        //分割线
        mDivider = new View(context);
        mDivider.setId(ID_V_DIVIDER);
        mDivider.setBackgroundColor(Color.parseColor("#FFC5BFD7"));
        //绑定提示文本
        mTvHint = new TextView(context);
        mTvHint.setId(ID_TV_HINT);
        mTvHint.setText(StringRes.getString("綁定帳號可以保護您的遊戲數據不會丟失"));
        mTvHint.setTextColor(Color.parseColor("#FF7A68B0"));
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
        //切换按钮
        mIvSwitch = new ImageView(context);
        mIvSwitch.setImageDrawable(DrawableLoader.load(WELBACK_BTN_SWITCH));
        mIvSwitch.setOnClickListener(mOnClickListener);
        //进入第三方绑定选择区域内容
        createBindWayLayout(context);
        //确认按钮
        mIvConfirm = new ImageView(context);
        mIvConfirm.setImageDrawable(DrawableLoader.load(WELBACK_BTN_CONTINUE));
        mIvConfirm.setOnClickListener(mOnClickListener);
        //加载绑定按钮
        Map<String,ImageView> map = new HashMap<>();
        map.put("Google", mIvGoogleBind);
        map.put("FB", mIvFbBind);
        map.put("Apple", mIvAppleBind);
        ThirdUIController.getInstance().updateButtons(map);
    }

    @Override
    protected void showTempLoginView() {
        // Clearing comes first because Android's addView throws IllegalStateException for a view
        // that still has a parent, and every child here was added by the previous show.
        clearViews();
        //主背景
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        // In landscape the panel is 396 x 366 dp, and in portrait it is 348 x 366 dp.
        layoutFrame.setLayoutParams(mFrameParams);
        //内容根容器
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        layoutFrame.addView(mContentRootLayout,mRelativeParams);
        mContentRootLayout.setBackground(DrawableLoader.load("login_bg.png"));
        //关闭按钮
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22),dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0,dpToPx(12),dpToPx(4),0);
        // The close button sits on layoutFrame, not on the root. The 372 dp root is centered in
        // 396, leaving a 12 dp inset, so a 4 dp right margin puts the button over the root's right
        // edge.
        layoutFrame.addView(mIvClose,mRelativeParams);
        //主容器
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(24);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        // With 12 dp side padding, the 304 dp box leaves 280 dp inside (256 leaves 232 in
        // portrait). That is 4 dp wider than the bind rows in both cases.
        mContentLayout.setPadding(dpToPx(12),dpToPx(10),dpToPx(12),0);
        //欢迎回来两字
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentLayout.addView(mTvWelback,mRelativeParams);
        //用户名
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentLayout.addView(mTvUserName,mRelativeParams);
        // userName comes from the base class and is read again on every show, so the label follows
        // its current value.
        mTvUserName.setText(userName);
        //切换按钮
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH),dpToPx(VIEW_BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.topMargin = dpToPx(6);
        // The switch sits at the box's top-right, 6 dp down, on the same band as the welcome text.
        mContentLayout.addView(mIvSwitch, mRelativeParams);
        //分割线
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(6);
        // The divider is a 1 dp line that spans the padded width of the box below the username.
        mContentLayout.addView(mDivider, mRelativeParams);
        //提示文本
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_V_DIVIDER);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mTvHint,mRelativeParams);
        //第三方登入布局
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(16);
        // No params are passed here, so mBindWayLayout keeps the params it got in
        // createBindWayLayout: bind width, centered below the hint, with a 16 dp top margin.
        // removeAllViews does not clear a child's layout params. Its four rows at 34 dp each make
        // it 136 dp tall.
        mContentLayout.addView(mBindWayLayout);
        //確認按鈕
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        // Confirm goes into the root, not the box. It is anchored below the content box through
        // ID_LAYOUT_CONTENT and horizontally centered.
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    @Override
    protected void showLoginView() {
        clearViews();
        //主背景
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG2_WIDTH), dpToPx(LAYOUT_WELBACK_BG2_HEIGHT));
        layoutFrame.setLayoutParams(mFrameParams);
        //内容根容器
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        layoutFrame.addView(mContentRootLayout,mRelativeParams);
        // The shorter panel uses a different root background image than the taller one.
        mContentRootLayout.setBackground(DrawableLoader.load("login_bg3.png"));
        //关闭按钮
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22),dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0,dpToPx(12),dpToPx(4),0);
        layoutFrame.addView(mIvClose,mRelativeParams);
        //主容器
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT2_WIDTH), dpToPx(LAYOUT_CONTENT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(36);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        // A 20 dp top padding lowers the text in this layout. With 10 dp side padding, the 296 dp
        // box leaves 276 dp inside (248 leaves 228 in portrait).
        mContentLayout.setPadding(dpToPx(10),dpToPx(20),dpToPx(10),0);
        //欢迎回来两字
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentLayout.addView(mTvWelback,mRelativeParams);
        //用户名
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentLayout.addView(mTvUserName,mRelativeParams);
        mTvUserName.setText(userName);
        //切换按钮
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH),dpToPx(VIEW_BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mIvSwitch, mRelativeParams);
        //確認按鈕
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.bottomMargin = dpToPx(18);
        // Here confirm sits inside the content box, 18 dp above its bottom. That is why clearViews
        // must empty mContentLayout before showTempLoginView adds confirm to the root.
        mContentLayout.addView(mIvConfirm, mRelativeParams);
    }

    /**
     * 生成綁定選擇容器
     */
    private void createBindWayLayout(Context context){
        //第三方登入布局
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_BINDWAY_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW,ID_TV_HINT);
        mRelativeParams.topMargin = dpToPx(16);
        // The width is read from LAYOUT_BINDWAY_WIDTH as it stood at construction. Adding the
        // layout here also stores these params on mBindWayLayout for later re-adds that pass none.
        mContentLayout.addView(mBindWayLayout, mRelativeParams);
        //官方
        {
            // Rows stack top to bottom in this order: email, Facebook, Google, Apple. Each image
            // gets a fixed ID before addBindWayToLayout uses it for LEFT_OF.
            mTvOfficialBind = new TextView(context);
            mTvOfficialBind.setText(StringRes.getString("綁定郵箱"));
            mIvOfficialBind = new ImageView(context);
            mIvOfficialBind.setId(ID_BTN_BIND_OFFICIAL);
            mIvOfficialBind.setImageDrawable(DrawableLoader.load(WELBACK_BTN_BIND_OFFICIAL));
            mIvOfficialBind.setOnClickListener(mOnClickListener);
            addBindWayToLayout(context, mTvOfficialBind, mIvOfficialBind);
        }

        //FB
        {
            mTvFbBind = new TextView(context);
            mTvFbBind.setText(StringRes.getString("綁定Facebook"));
            mIvFbBind = new ImageView(context);
            mIvFbBind.setId(ID_BTN_BIND_FB);
            mIvFbBind.setImageDrawable(DrawableLoader.load(WELBACK_BTN_BIND_FB));
            mIvFbBind.setOnClickListener(mOnClickListener);
            addBindWayToLayout(context, mTvFbBind, mIvFbBind);
        }
        //Google
        {
            mTvGoogleBind = new TextView(context);
            mTvGoogleBind.setText(StringRes.getString("綁定Google"));
            mIvGoogleBind = new ImageView(context);
            mIvGoogleBind.setId(ID_BTN_BIND_GOOGLE);
            mIvGoogleBind.setImageDrawable(DrawableLoader.load(WELBACK_BTN_BIND_GOOGLE));
            mIvGoogleBind.setOnClickListener(mOnClickListener);
            addBindWayToLayout(context, mTvGoogleBind, mIvGoogleBind);
        }
        //Apple
        {
            mTvAppleBind = new TextView(context);
            mTvAppleBind.setText(StringRes.getString("綁定Apple"));
            mIvAppleBind = new ImageView(context);
            mIvAppleBind.setId(ID_BTN_BIND_APPLE);
            mIvAppleBind.setImageDrawable(DrawableLoader.load(WELBACK_BTN_BIND_APPLE));
            mIvAppleBind.setOnClickListener(mOnClickListener);
            addBindWayToLayout(context, mTvAppleBind, mIvAppleBind);
        }
    }

    /**
     * 布局复用添加绑定项容器
     */
    private void addBindWayToLayout(Context context, TextView tv, ImageView iv){
        //创建子容器
        RelativeLayout layout = new RelativeLayout(context);
        // Each row is a RelativeLayout of bind width and 32 dp height with 1 dp above and below,
        // so rows are 34 dp apart and the four together take 136 dp.
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(LAYOUT_BINDWAY_WIDTH),dpToPx(VIEW_BTN_BIND_HEIGHT));
        mLinearParams.topMargin = dpToPx(1);
        mLinearParams.bottomMargin = dpToPx(1);
        mBindWayLayout.addView(layout,mLinearParams);

        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FF544A72"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));

        // The image is pinned to the right with a 10 dp margin. In a 276 dp landscape row it spans
        // 126 to 266 dp, and in a 228 dp portrait row it spans 78 to 218 dp.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_BIND_WIDTH), dpToPx(VIEW_BTN_BIND_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.rightMargin = dpToPx(10);
        layout.addView(iv,mRelativeParams);

        // Zero width plus ALIGN_PARENT_LEFT and LEFT_OF stretches the label from the row's left
        // edge to the image, 126 dp in landscape or 78 dp in portrait. Gravity.CENTER then centers
        // the text in that span.
        mRelativeParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This needs iv to have an ID already. Each caller in createBindWayLayout sets one before
        // calling.
        mRelativeParams.addRule(RelativeLayout.LEFT_OF, iv.getId());
        mRelativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(tv,mRelativeParams);
    }

    /**
     * 清除所有View（2種背景的View都要清除）
     */
    private void clearViews()
    {
        // The show methods move mIvConfirm between mContentRootLayout and mContentLayout and
        // re-add the root and close button to layoutFrame, so all three containers are emptied. On
        // the first show they are already empty and removeAllViews does nothing.
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        layoutFrame.removeAllViews();
    }

    /**
     * 按钮点击处理
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views are matched by identity against the fields, and any other view does nothing.
            // Every branch passes LoginCodes.getCode2() and false, and does nothing while
            // mViewListener is null.
            if(view == mIvSwitch) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode210(), false, null);//code210:返回上一级：切换账号
                }
            }else if (view == mIvOfficialBind) {
                if (mViewListener != null) {
                    // This is the only branch that sends params. It carries the base class's
                    // bindType under the key "bindType".
                    SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                    params.addObj("bindType", bindType);//標記官方绑定
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode200(), false, params);//code200:三方登录按钮点击事件
                }
            }else if (view == mIvFbBind){
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode202(), false, null);//code202:FB三方登录按钮点击事件
                }
            }else if (view == mIvGoogleBind){
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode201(), false, null);//code201:google三方登录按钮点击事件
                }
            }else if (view == mIvAppleBind){
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode203(), false, null);//code203:apple三方登录按钮点击事件
                }
            }else if (view == mIvConfirm){
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode211(), false, null);//code211：确定绑定按钮点击事件
                }
            }else if (view == mIvClose){
                // Close sends exactly the same arguments as the confirm button, getCode2() and
                // getCode211() with false and null.
                if (mViewListener != null) {
                    mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode211(), false, null);//code211：确定绑定按钮点击事件
                }
            }

        }
    };
}
