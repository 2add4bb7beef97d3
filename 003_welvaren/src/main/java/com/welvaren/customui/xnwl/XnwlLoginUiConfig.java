/*
 * Holds the dp sizes, #AARRGGBB colour strings and image file names used by the login screens. The
 * static block makes one change: it narrows the main button width from 276 to 240 when the app is
 * not in landscape.
 */
package com.welvaren.customui.xnwl;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.util.common.OrientationUtil;

/**
 * 登入登出界面 的相关配置属性.
 * 注意：所有尺寸单位为DP！！！
 */
public class XnwlLoginUiConfig {

    // 窗口尺寸
    public static int VIEW_MAIN_BTN_WIDTH = 276;
    /**
     * The height stays at 40 dp in both orientations. Only the width above is changed by init.
     */
    public static final int VIEW_MAIN_BTN_HEIGHT = 40;
    public static final int VIEW_IV_CLOSE_WIDTH = 22, VIEW_IV_CLOSE_HEIGHT = 20;
    public static final int VIEW_IV_BACK_WIDTH = 22, VIEW_IV_BACK_HEIGHT = 20;
    public static final int VIEW_DIVIDER_WIDTH = 1;

    // 颜色
    public static final String COLOR_PURPLE = "#FF544A72";
    /**
     * These are parsed with Color.parseColor, so each one must keep the #AARRGGBB form. The
     * leading FF makes them opaque.
     */
    public static final String COLOR_PURPLE2 = "#FF5C4C76";
    public static final String COLOR_PURPLE3 = "#FF636584";
    public static final String COLOR_PURPLE4 = "#FF7A68B0";
    public static final String COLOR_PURPLE5 = "#FF746E8C";
    public static final String COLOR_DIVIDER = "#FFC5BFD7";
    public static final String COLOR_DIVIDER2 = "#FFC0C0CC";

    // 图片
    public static final String LOGIN_BG = "login_bg.png";
    /**
     * These are file names passed to DrawableLoader.load. The shown bind view uses LOGIN_BG3 and
     * IC_BACK.
     */
    public static final String LOGIN_BG2 = "login_bg2.png";
    public static final String LOGIN_BG3 = "login_bg3.png";
    public static final String LOGIN_BG_CONTENT = "login_bg_content.png";
    public static final String LOGIN_BG_CONTENT2 = "login_bg_content2.png";
    public static final String LOGIN_IC_CHECKED = "login_ic_checked.png";
    public static final String LOGIN_IC_UNCHECKED = "login_ic_unchecked.png";
    public static final String IC_CLOSE = "login_ic_close.png";
    public static final String IC_BACK = "login_ic_back.png";

    static {
        // Static initializers run in textual order, so this runs after the field initializers. The
        // 240 set by init is therefore not overwritten by the declared 276.
        init();
    }

    /**
     * Runs once, when the class is first loaded, using the orientation of WelvarenSDK.appContext at
     * that moment; later rotations never change the width.
     */
    private static void init(){
        // Only a non-landscape context changes the width. In landscape the declared 276 stays.
        if(!OrientationUtil.isLandscape(WelvarenSDK.appContext)){ //竖屏
            VIEW_MAIN_BTN_WIDTH = 240;
        }
    }
}
