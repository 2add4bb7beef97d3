/*
 * Builds the logout confirmation panel for ExitView and returns it. createView first sets the
 * shared static widths from the device orientation, then nests three RelativeLayouts: a parent
 * sized to the background, a centered content root with the card image, and an inner box. Inside
 * the box a divider crosses the vertical middle, with the current user name above it and the
 * logout button below it. The inherited btnClose and btnLogout fields are created and placed here,
 * but no click listeners are attached in this method.
 */
package com.welvaren.customui.xnwl.logout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.exit.view.ExitView;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.util.common.OrientationUtil;

public class XnwlLogoutView extends ExitView{

    private static final String LOGOUT_BTN_LOGOUT = "logout_btn_logout.png";

    /**
     * Only ID_V_DIVIDER serves as an anchor in this method: the name uses ABOVE it and the logout
     * button uses BELOW it.
     */
    private static final int ID_LAYOUT_CONTENT = 10401;
    private static final int ID_IV_CLOSE = 10402;
    private static final int ID_V_DIVIDER = 10403;

    //    本地背景框尺寸
    private static final int VIEW_LOGOUT_BG_HEIGHT = 254;

    //    内容框尺寸
    private static final int LAYOUT_CONTENT_HEIGHT = 156;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 232;

    /**
     * Logout button height in dp; its width is the orientation-dependent VIEW_BTN_LOGOUT_WIDTH.
     */
    private static final int VIEW_BTN_LOGOUT_HEIGHT = 36;

    /**
     * These are static and shared. createView writes them on every call, narrowing 396 to 348,
     * 372 to 324, 296 to 248 and 220 to 200 in portrait and restoring them in landscape.
     */
    private static int VIEW_LOGOUT_BG_WIDTH = 396;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 372;
    private static int LAYOUT_CONTENT_WIDTH = 296;
    private static int VIEW_BTN_LOGOUT_WIDTH = 220;

    private RelativeLayout mParentLayout;
    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;
    private View mDivider;
    private TextView mTvName;

    @Override
    public ViewGroup createView(Context c, String accountId) {
        // Because the fields are static, the most recent call decides the widths for every
        // instance, and they are set before any dpToPx use below.
        if(!OrientationUtil.isLandscape(c)){//竖屏时使用较窄的布局
            VIEW_LOGOUT_BG_WIDTH = 348;
            LAYOUT_CONTENT_ROOT_WIDTH = 324;
            LAYOUT_CONTENT_WIDTH = 248;
            VIEW_BTN_LOGOUT_WIDTH = 200;
        } else {
            VIEW_LOGOUT_BG_WIDTH = 396;
            LAYOUT_CONTENT_ROOT_WIDTH = 372;
            LAYOUT_CONTENT_WIDTH = 296;
            VIEW_BTN_LOGOUT_WIDTH = 220;
        }

        // Called before the first UiUtils.dpToPx call in this method.
        UiUtils.init(c);

        mParentLayout = new RelativeLayout(c);
        // Outer size from the static widths, for example 348 x 254 dp in portrait.
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(VIEW_LOGOUT_BG_WIDTH), UiUtils.dpToPx(VIEW_LOGOUT_BG_HEIGHT));
        mParentLayout.setLayoutParams(parentLayoutParams);

        mContentRootLayout = new RelativeLayout(c);
        mContentRootLayout.setId(ID_LAYOUT_CONTENT);
        RelativeLayout.LayoutParams contentRootLayoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), UiUtils.dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        // The 232 dp root is centered in the 254 dp parent, leaving 11 dp above and below.
        contentRootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.addView(mContentRootLayout, contentRootLayoutParams);
        mContentRootLayout.setBackground(DrawableLoader.load("login_bg3.png"));

        btnClose = new Button(c);
        btnClose.setId(ID_IV_CLOSE);
        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(22), UiUtils.dpToPx(20));
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The close button is pinned 12 dp from the parent's top and 4 dp from its right edge. It
        // is added after the content root, so it draws on top of it.
        closeBtnParams.setMargins(0, UiUtils.dpToPx(12), UiUtils.dpToPx(4),0);

        mParentLayout.addView(btnClose, closeBtnParams);
        btnClose.setBackground(DrawableLoader.load("login_ic_close.png"));

        mContentLayout = new RelativeLayout(c);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(LAYOUT_CONTENT_WIDTH),UiUtils.dpToPx(LAYOUT_CONTENT_HEIGHT));
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentRootLayout.addView(mContentLayout, contentLayoutParams);
        mContentLayout.setBackground(DrawableLoader.load("login_bg_content2.png"));

        mDivider = new View(c);
        mDivider.setId(ID_V_DIVIDER);
        // Zero width combined with the ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT rules stretches
        // the divider between the box edges, minus the 4 dp margins: 296 - 8 = 288 dp in
        // landscape.
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(0, UiUtils.dpToPx(1));
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Centered vertically in the 156 dp box, about 78 dp down, so the name and button above
        // and below it balance around the middle.
        dividerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dividerLayoutParams.setMargins(UiUtils.dpToPx(4), 0, UiUtils.dpToPx(4), 0);
        mContentLayout.addView(mDivider, dividerLayoutParams);
        mDivider.setBackgroundColor(Color.parseColor("#FFC5BFD7"));

        mTvName = new TextView(c);
        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameLayoutParams.addRule(RelativeLayout.ABOVE, ID_V_DIVIDER);
        nameLayoutParams.bottomMargin = UiUtils.dpToPx(12);
        mContentLayout.addView(mTvName, nameLayoutParams);
        // The getCurrentUser() result is dereferenced directly, so a current user must exist when
        // createView runs.
        mTvName.setText(LoginManager.getInstance().getCurrentUser().username);
        mTvName.setTextColor(Color.parseColor("#FF544A72"));

        btnLogout = new Button(c);
        RelativeLayout.LayoutParams btnLogoutLayoutParams = new RelativeLayout.LayoutParams(UiUtils.dpToPx(VIEW_BTN_LOGOUT_WIDTH), UiUtils.dpToPx(VIEW_BTN_LOGOUT_HEIGHT));
        btnLogoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLogoutLayoutParams.addRule(RelativeLayout.BELOW, ID_V_DIVIDER);
        // The button sits 14 dp below the divider; 78 + 1 + 14 + 36 = 129 dp, which fits within
        // the 156 dp box.
        btnLogoutLayoutParams.topMargin = UiUtils.dpToPx(14);
        mContentLayout.addView(btnLogout, btnLogoutLayoutParams);
        btnLogout.setBackground(DrawableLoader.load(LOGOUT_BTN_LOGOUT));

        // Returns the outer parent; the close and logout buttons stay reachable through the
        // inherited fields.
        return mParentLayout;
    }
}
