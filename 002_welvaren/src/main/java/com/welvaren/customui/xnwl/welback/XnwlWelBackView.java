/*
 * Builds a welcome-back panel that shows the current user's name with switch-account, continue and
 * close buttons, plus, in two of its three layouts, a grid of account-binding buttons. The
 * constructor sets the shared static widths for portrait or landscape. initView creates every
 * child view once and builds the bind grid from the enabled login types. Each overridden show
 * method then clears the view tree and re-adds those same views with fresh layout params. All
 * clicks are forwarded to mViewListener as LoginUiActions action ids, and each call first checks
 * that the listener is not null.
 */
package com.welvaren.customui.xnwl.welback;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.config.LoginTypeConfig;
import com.welvaren.base.plugin.base.init.res.ResLoader;
import com.welvaren.base.plugin.base.init.res.TextRes;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.action.LoginUiActions;
import com.welvaren.base.plugin.base.login.view.welback.base.BaseWelBackView;
import com.welvaren.customui.xnwl.XnwlLoginUiConfig;

import java.util.ArrayList;
import java.util.List;

public class XnwlWelBackView extends BaseWelBackView {
    /**
     * The widths are mutable statics because the constructor rewrites them for the orientation, so
     * every instance reads the values the most recently constructed instance chose. Heights stay
     * final and are the same in both orientations.
     */
    private static int LAYOUT_WELBACK_BG_WIDTH = 396;
    private static final int LAYOUT_WELBACK_BG_HEIGHT = 366;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 344;
    private static int LAYOUT_CONTENT_WIDTH = 304;
    private static final int LAYOUT_CONTENT_HEIGHT = 238;
    private static int LAYOUT_BINDWAY_WIDTH = 276;

    private static int LAYOUT_WELBACK_BG2_WIDTH = 396;
    private static final int LAYOUT_WELBACK_BG2_HEIGHT = 252;
    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 372;
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 232;
    private static int LAYOUT_CONTENT2_WIDTH = 296;
    /**
     * Evaluates to 156 dp. The 36 matches the content's top margin in showNormalWelBackViewReal,
     * and the 40 dp is left free below it inside the 232 dp root (36 + 156 + 40 = 232).
     */
    private static final int LAYOUT_CONTENT2_HEIGHT = LAYOUT_CONTENT_ROOT2_HEIGHT - 36 - 40;

    private static final int VIEW_BTN_SWITCH_WIDTH = 68;
    private static final int VIEW_BTN_SWITCH_HEIGHT = 22;

    private static final int VIEW_BTN_BIND_WIDTH = 140;
    private static final int VIEW_BTN_BIND_HEIGHT = 32;

    private static final String WELBACK_BTN_CONTINUE = "welback_btn_continue.png";

    /**
     * These three image buttons are package-visible rather than private. mOnClickListener tells
     * them apart by reference, so they must stay the instances created in initView.
     */
    ImageView mIvClose;
    ImageView mIvSwitch;
    ImageView mIvConfirm;
    private TextView mTvWelback;

    private static final String WELBACK_BTN_SWITCH = "welback_btn_switch.png";
    private static final String WELBACK_BTN_BIND_OFFICIAL = "welback_btn_bind_official.png";
    private static final String WELBACK_BTN_BIND_FB = "welback_btn_bind_fb.png";
    private static final String WELBACK_BTN_BIND_GOOGLE = "welback_btn_bind_google.png";
    private static final String WELBACK_BTN_BIND_APPLE = "welback_btn_bind_apple.png";
    private static final String WELBACK_BTN_WHUAWEI = "welback_btn_bind_huawei.png";

    /**
     * These strings are used in two ways: as keys for LoginTypeConfig.isEnabled, and as view tags
     * that onClickLoginWay matches with a case-sensitive contains, so "Email" must keep its
     * capital letter.
     */
    private static final String TYPE_BIND_EMAIL = "Email";
    private static final String TYPE_BIND_FB = "facebook";
    private static final String TYPE_BIND_GP = "google";
    private static final String TYPE_BIND_APPLE = "apple";
    private static final String TYPE_BIND_HUAWEI = "huawei";

    /**
     * These are scratch fields that every layout step overwrites with a new params object, so each
     * one only ever holds the last params built. Nothing reads them back after the addView call
     * that consumes them.
     */
    private FrameLayout.LayoutParams mFrameParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private LinearLayout.LayoutParams mLinearParams;

    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;
    private LinearLayout mBindWayLayout;

    private TextView mTvUserName;
    private View mDivider;
    private TextView mTvHint;

    private GridLayout mLayoutLoginWay;
    /**
     * Each entry is a pair made of {drawable file name, bind-type tag}. createGridLayout reads
     * them by index 0 and index 1.
     */
    private List<String[]> mLoginWayList;

    /**
     * These ids exist so that RelativeLayout rules such as BELOW and ALIGN_LEFT can refer to
     * sibling views. The views only get them through setId in initView.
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
     * Portrait takes 48 dp off every width, for example 396 → 348, 304 → 256 and 276 → 228.
     * Landscape restores the original values, because the statics may still hold a previous
     * instance's portrait numbers.
     */
    public XnwlWelBackView(Context context) {
        super(context);
        if (!mIsLandscape) {
            LAYOUT_WELBACK_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 372 - 48;
            LAYOUT_CONTENT_WIDTH = 304 - 48;
            LAYOUT_BINDWAY_WIDTH = 276 - 48;

            LAYOUT_WELBACK_BG2_WIDTH = 348;
            LAYOUT_CONTENT_ROOT2_WIDTH = 372 - 48;
            LAYOUT_CONTENT2_WIDTH = 296 - 48;
        } else {
            LAYOUT_WELBACK_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 304;
            LAYOUT_BINDWAY_WIDTH = 276;

            LAYOUT_WELBACK_BG2_WIDTH = 396;
            LAYOUT_CONTENT_ROOT2_WIDTH = 372;
            LAYOUT_CONTENT2_WIDTH = 296;
        }
    }

    /**
     * Creates and styles every child once and wires up the click listeners. The show methods only
     * position these views later, so any view they add must already exist here.
     */
    @Override
    public void initView(Context context) {
        // The panel's look comes from the drawables on mContentRootLayout and mContentLayout,
        // which are set as children are added, not from parentLayout itself.
        parentLayout.setBackground(null);

        mContentRootLayout = new RelativeLayout(context);
        mIvClose = new ImageView(context);
        mIvClose.setImageDrawable(ResLoader.getDrawable("login_ic_close.png"));
        mIvClose.setOnClickListener(mOnClickListener);

        mContentLayout = new RelativeLayout(context);
        mContentLayout.setId(ID_LAYOUT_CONTENT);
        mContentLayout.setBackground(ResLoader.getDrawable("login_bg_content.png"));

        mBindWayLayout = new LinearLayout(context);
        mBindWayLayout.setOrientation(LinearLayout.VERTICAL);

        mTvWelback = new TextView(context);
        mTvWelback.setId(ID_TV_WELBACK);
        mTvWelback.setText(TextRes.getText("歡迎回來!"));
        mTvWelback.setTextColor(Color.parseColor("#FF544A72"));
        // The text size is passed in pixels, using the value dpToPx returns for 12.
        mTvWelback.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));

        mTvUserName = new TextView(context);
        mTvUserName.setId(ID_TV_USERNAME);
        mTvUserName.setTextColor(Color.parseColor("#FF544A72"));
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));

        mDivider = new View(context);
        mDivider.setId(ID_V_DIVIDER);
        mDivider.setBackgroundColor(Color.parseColor("#FFC5BFD7"));

        mTvHint = new TextView(context);
        mTvHint.setId(ID_TV_HINT);
        mTvHint.setText(TextRes.getText("綁定帳號可以保護您的遊戲數據不會丟失"));
        mTvHint.setTextColor(Color.parseColor("#FF7A68B0"));
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));

        mIvSwitch = new ImageView(context);
        mIvSwitch.setImageDrawable(ResLoader.getDrawable(WELBACK_BTN_SWITCH));
        mIvSwitch.setOnClickListener(mOnClickListener);

        // This must run after mTvHint gets ID_TV_HINT, because the bind-way block is laid out
        // BELOW that id. It also attaches mBindWayLayout into mContentLayout immediately.
        createBindWayLayout(context);

        mIvConfirm = new ImageView(context);
        mIvConfirm.setImageDrawable(ResLoader.getDrawable(WELBACK_BTN_CONTINUE));
        mIvConfirm.setOnClickListener(mOnClickListener);
    }

    /**
     * Builds the tall layout with a switch button and the bind grid. In landscape the root is 372
     * x 344 dp inside a 396 x 366 dp panel. The confirm button ends 24 + 238 + 6 + 40 = 308 dp
     * down the root, which leaves 36 dp spare.
     */
    @Override
    protected void showTempWelBackViewReal() {
        // This has to come first. A view can have only one parent, so re-adding mContentLayout,
        // mIvClose or the others while they are still attached from a previous show would throw.
        clearViews();

        // The panel size is applied through FrameLayout params, so parentLayout is sized as a
        // child of a FrameLayout. Its own children are then given RelativeLayout params.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // The root is centred horizontally with an 8 dp top gap. In landscape that leaves (396 −
        // 372) / 2 = 12 dp on each side.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        parentLayout.addView(mContentRootLayout, mRelativeParams);
        mContentRootLayout.setBackground(ResLoader.getDrawable("login_bg.png"));

        // The close icon is added to parentLayout after the root, so it draws on top of the root's
        // corner. It sits 12 dp from the top and 4 dp from the right edge.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, dpToPx(12), dpToPx(4), 0);
        parentLayout.addView(mIvClose, mRelativeParams);

        // The content card is 304 dp wide in landscape and 256 dp in portrait. With 12 dp of side
        // padding, that leaves 280 dp or 232 dp inside, enough for the 276 dp or 228 dp bind-way
        // block.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(24);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        mContentLayout.setPadding(dpToPx(12),dpToPx(10),dpToPx(12),0);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW and ALIGN_LEFT both point at the welcome text, so the user name starts on the same
        // left edge, 4 dp under it.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentLayout.addView(mTvUserName, mRelativeParams);
        // The name is read at every show instead of once in initView, so it reflects whichever
        // user info the adapter holds at that moment.
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        // The switch button has no id. Nothing is positioned relative to it; it simply pins to the
        // top-right of the content card.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH), dpToPx(VIEW_BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mIvSwitch, mRelativeParams);

        // MATCH_PARENT here spans the padded width of the card, and the hint below depends on this
        // view's ID_V_DIVIDER.
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mDivider, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_V_DIVIDER);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mTvHint, mRelativeParams);

        // These params are built but never passed on, because the next addView takes no params.
        // mBindWayLayout therefore keeps the params it received in createBindWayLayout:
        // LAYOUT_BINDWAY_WIDTH wide, below the hint, with a 16 dp top margin.
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(16);
        mContentLayout.addView(mBindWayLayout);

        // The continue button lives in the root rather than the card, and is placed 6 dp below
        // ID_LAYOUT_CONTENT. This only works because the card was added to the same root first.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);

    }

    /**
     * Same layout as showTempWelBackViewReal except that mIvSwitch is never added, so this variant
     * offers binding and continue but no account switch.
     */
    @Override
    protected void showTempBindWelBackViewReal() {
        clearViews();

        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        parentLayout.addView(mContentRootLayout, mRelativeParams);
        mContentRootLayout.setBackground(ResLoader.getDrawable("login_bg.png"));

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, dpToPx(12), dpToPx(4), 0);
        parentLayout.addView(mIvClose, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_WIDTH), dpToPx(LAYOUT_CONTENT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(24);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        mContentLayout.setPadding(dpToPx(12),dpToPx(10),dpToPx(12),0);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentLayout.addView(mTvUserName, mRelativeParams);
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mDivider, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_V_DIVIDER);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mTvHint, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(16);
        // As in the other bind layout, the bind-way block is added without params. It keeps the
        // width, the BELOW rule and the margin it was given in createBindWayLayout.
        mContentLayout.addView(mBindWayLayout);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    /**
     * Builds the short variant, with no divider, hint or bind grid. The root is 372 x 232 dp
     * inside a 396 x 252 dp panel, on a different background drawable.
     */
    @Override
    protected void showNormalWelBackViewReal() {
        clearViews();

        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG2_WIDTH), dpToPx(LAYOUT_WELBACK_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(8);
        parentLayout.addView(mContentRootLayout, mRelativeParams);
        mContentRootLayout.setBackground(ResLoader.getDrawable("login_bg3.png"));

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(20));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.setMargins(0, dpToPx(12), dpToPx(4), 0);
        parentLayout.addView(mIvClose, mRelativeParams);

        // The card is 296 x 156 dp in landscape (248 wide in portrait), 36 dp from the root's top,
        // with 10 dp side padding and 20 dp top padding.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT2_WIDTH), dpToPx(LAYOUT_CONTENT2_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(36);
        mContentRootLayout.addView(mContentLayout, mRelativeParams);
        mContentLayout.setPadding(dpToPx(10),dpToPx(20),dpToPx(10),0);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentLayout.addView(mTvUserName, mRelativeParams);
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH), dpToPx(VIEW_BTN_SWITCH_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.topMargin = dpToPx(6);
        mContentLayout.addView(mIvSwitch, mRelativeParams);

        // Here the continue button sits inside the card instead of below it. With a 156 dp card,
        // 40 dp button and 18 dp bottom margin, its top falls 156 − 18 − 40 = 98 dp into the card.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(XnwlLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.bottomMargin = dpToPx(18);
        mContentLayout.addView(mIvConfirm, mRelativeParams);

    }

    /**
     * Runs once from initView, so the set of bind buttons reflects LoginTypeConfig at creation
     * time. A login type enabled later would not appear until a new view is built.
     */
    private void createBindWayLayout(Context context) {
        initLoginWayList();
        mLayoutLoginWay = createGridLayout(context, mLoginWayList);
        // LAYOUT_BINDWAY_WIDTH is read here, so the bind-way width follows whatever value the
        // static holds at the moment this method runs.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_BINDWAY_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.topMargin = dpToPx(16);
        mContentLayout.addView(mBindWayLayout, mRelativeParams);
        // The grid becomes the only child of the vertical mBindWayLayout. Its own MATCH_PARENT
        // width makes it fill that block.
        mBindWayLayout.addView(mLayoutLoginWay);
    }

    /**
     * Builds one row made of a RelativeLayout, a label and an image, and appends it to
     * mBindWayLayout. The caller supplies both views, and the image needs an id for the label's
     * LEFT_OF rule to resolve.
     */
    private void addBindWayToLayout(Context context, TextView textView, ImageView imageView) {
        RelativeLayout layout = new RelativeLayout(context);
        // Each row is as wide as the bind-way block and one button high (32 dp). The 1 dp top and
        // bottom margins put 2 dp between neighbouring rows.
        mLinearParams = new LinearLayout.LayoutParams(dpToPx(LAYOUT_BINDWAY_WIDTH), dpToPx(VIEW_BTN_BIND_HEIGHT));
        mLinearParams.topMargin = dpToPx(1);
        mLinearParams.bottomMargin = dpToPx(1);
        mBindWayLayout.addView(layout, mLinearParams);

        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FF544A72"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));

        // The image is pinned 10 dp in from the right edge of the row, at the full 140 x 32 dp
        // bind-button size.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_BIND_WIDTH), dpToPx(VIEW_BTN_BIND_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.rightMargin = dpToPx(10);
        layout.addView(imageView, mRelativeParams);

        // A width of 0 together with ALIGN_PARENT_LEFT and LEFT_OF stretches the label from the
        // row's left edge to the image's left edge. Its CENTER gravity then centres the text in
        // that span.
        mRelativeParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        mRelativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(textView, mRelativeParams);
    }

    //清空所有View
    private void clearViews() {
        // Children are emptied from the innermost container outwards, which detaches every reused
        // view from whatever parent it had.
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        parentLayout.removeAllViews();
    }

    /**
     * Both confirm and close send the continue action, so closing the panel proceeds the same way
     * as pressing continue. Only the switch button sends the switch-account action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mIvSwitch) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getSwitchAccountAction(), false, null);
                }
            } else if (v == mIvConfirm) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getContinueAction(), false, null);
                }
            }else if (v == mIvClose){
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getContinueAction(), false, null);
                }
            }
        }
    };

    /**
     * The tag set in createGridLayout decides the action. Because the checks use contains in a
     * fixed order, a tag containing more than one type name would take the first matching branch.
     */
    private View.OnClickListener onClickLoginWay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view given this listener gets a tag in createGridLayout, so getTag returns
            // non-null for those views.
            final String tag = v.getTag().toString();
            if (tag.contains(TYPE_BIND_EMAIL)) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getEmailBindAction(), false, null);
                }
            } else if (tag.contains(TYPE_BIND_FB)) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getFacebookBindAction(), false, null);
                }
            } else if (tag.contains(TYPE_BIND_GP)) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getGoogleBindAction(), false, null);
                }
            } else if (tag.contains(TYPE_BIND_APPLE)) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getAppleBindAction(), false, null);
                }
            }  else if (tag.contains(TYPE_BIND_HUAWEI)) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginUiActions.getPageId(), LoginUiActions.getHuaweiBindAction(), false, null);
                }
            }
        }
    };

    /**
     * Email is always the first entry. Apple, Facebook, Google and Huawei follow in that order,
     * each only when LoginTypeConfig enables it, so the list holds 1 to 5 entries.
     */
    private void initLoginWayList() {
        mLoginWayList = new ArrayList<>();
        mLoginWayList.add(new String[]{WELBACK_BTN_BIND_OFFICIAL, TYPE_BIND_EMAIL});
        if (LoginTypeConfig.getInstance().isEnabled(TYPE_BIND_APPLE)) {
            mLoginWayList.add(new String[]{WELBACK_BTN_BIND_APPLE, TYPE_BIND_APPLE});
        }
        if (LoginTypeConfig.getInstance().isEnabled(TYPE_BIND_FB)) {
            mLoginWayList.add(new String[]{WELBACK_BTN_BIND_FB, TYPE_BIND_FB});
        }
        if (LoginTypeConfig.getInstance().isEnabled(TYPE_BIND_GP)) {
            mLoginWayList.add(new String[]{WELBACK_BTN_BIND_GOOGLE, TYPE_BIND_GP});
        }
        if (LoginTypeConfig.getInstance().isEnabled(TYPE_BIND_HUAWEI)) {
            mLoginWayList.add(new String[]{WELBACK_BTN_WHUAWEI, TYPE_BIND_HUAWEI});
        }
    }

    /**
     * Places one image button per entry in a 2-column grid with explicit row and column specs.
     * With at most 5 entries, the cells used are (0,0), (0,1), (1,0), (1,1) and (2,0), which fit
     * within the 3 rows set.
     */
    private GridLayout createGridLayout(Context context, List<String[]> dataList) {
        final int idx_drawable = 0;
        final int idx_tag = 1;
        final int layout_height = 3;
        final int layout_width = 2;

        GridLayout layoutGrid = new GridLayout(context);
        layoutGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // Because every child receives an explicit spec(row) and spec(column), the VERTICAL
        // orientation does not decide placement. The loop's counters do.
        layoutGrid.setOrientation(GridLayout.VERTICAL);
        layoutGrid.setColumnCount(layout_width);
        layoutGrid.setRowCount(layout_height);
        int row = 0;
        int column = 0;

        for (int idx = 0; idx < dataList.size(); idx++) {
            ImageView view = new ImageView(context);
            // These LinearLayout params are only a placeholder. addView below replaces them with
            // lp.
            view.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(VIEW_BTN_BIND_WIDTH - 4), dpToPx(VIEW_BTN_BIND_HEIGHT + 4)));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageDrawable(ResLoader.getDrawable(dataList.get(idx)[idx_drawable]));
            view.setTag(dataList.get(idx)[idx_tag]);
            view.setOnClickListener(onClickLoginWay);

            // The cell position is captured before the counters move. It fills row by row, left to
            // right.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            // The column advances first, wrapping to 0 and incrementing the row after column 1.
            // For example, idx 0 → (0,0), idx 1 → (0,1), idx 2 → (1,0).
            if (column < layout_width - 1) {
                column++;
            } else {
                column = 0;
                row++;
            }
            // This tests the column after the advance, not the cell's own. An item placed in
            // column 0 gets 4 dp left and 2 dp right; one in column 1 gets 2 dp left and 4 dp
            // right.
            if (column == 0) {
                lp.leftMargin = dpToPx(2);
                lp.rightMargin = dpToPx(4);
            } else {
                lp.leftMargin = dpToPx(4);
                lp.rightMargin = dpToPx(2);
            }
            lp.bottomMargin = dpToPx(4);
            // In landscape the cell is 136 x 36 dp (140 - 4 by 32 + 4). In portrait it is half the
            // bind-way width less its 6 dp of side margins, so both columns fit. These values on lp
            // are what the grid uses, since lp is the params passed to addView.
            lp.width = dpToPx(mIsLandscape ? VIEW_BTN_BIND_WIDTH - 4 : LAYOUT_BINDWAY_WIDTH / 2 - 6);
            lp.height = dpToPx(VIEW_BTN_BIND_HEIGHT + 4);
            layoutGrid.addView(view, lp);
        }
        // The caller owns attaching the grid. Nothing here adds it to a parent.
        return layoutGrid;
    }

}
