/*
 * Holds the pay UI's drawable file names and color strings, and lets a custom config class be
 * loaded at start-up. The non-final fields, such as the theme colors and the selected drawable,
 * are the ones other code can reassign at runtime; the final ones are fixed.
 */
package com.welvaren.sdk.pay.webview;

public class PayUiConfig {
    public static final String DRAWABLE_NAME_CLOSE = "ic_close.png";
    public static final String DRAWABLE_NAME_CHECKED = "ic_checked.png";

    public static String DRAWABLE_NAME_SELECTED = "ic_selected.png";
    public static final String DRAWABLE_NAME_LOADING = "ic_loading.png";
    public static final String DRAWABLE_NAME_ICON_LOADING = "ic_icon_loading.png";
    public static final String DRAWABLE_NAME_UNCHECKED = "ic_unchecked.png";
    public static final String DRAWABLE_NAME_OFFLINE = "ic_offline.png";
    public static final String DRAWABLE_NAME_DROP_DOWN = "ic_drop_down.png";


    /**
     * 主题色：
     */
    public static String COLOR_THEME = "#FFFF6B23";

    /**
     * 主题色：
     */
    public static String COLOR_THEME2 = "#FFFF6B23";

    /**
     * 按钮不可点背景色
     */
    public static String COLOR_BTN_UNABLE = "#4DFF6B23";

    /**
     * 橙色：
     */
    public static String COLOR_ORANGE = "#FFFF7E40";

    /**
     * 浅橙色：
     */
    public static String COLOR_LESS_ORANGE = "#FFFFA740";


    /**
     * 浅灰色
     */
    public static final String COLOR_LABEL_GRAY = "#FFB4B4B4";

    /**
     * 灰色
     */
    public static final String COLOR_GRAY = "#FFDEDEDE";

    /**
     * 灰色输入框背景色
     */
    public static final String COLOR_EDITTEXT_BACKGROUND = "#FFEDEDED";

    /**
     * 浅灰字体色
     */
    public static final String COLOR_TEXT_LESS_GRAY = "#FFA3A3A3";

    /**
     * 黑色字体色
     */
    public static final String COLOR_TEXT_BLACK = "#FF1A1A1A";

    /**
     * 背景色
     */
    public static final String COLOR_BACKGROUND_GRAY = "#FFF5F5F5";

    /**
     * 浅黑色字体色
     */
    public static final String COLOR_TEXT_LESS_BLACK = "#FF535353";

    /**
     * 不可用字体色
     */
    public static final String COLOR_TEXT_DISABLE = "#FF777777";

    /**
     * 分割线色
     */
    public static final String COLOR_DIVIDING_LINE_GRAY = "#FFE5E5E5";

    /**
     * 透明
     */
    public static final String COLOR_TRANSPARENT = "#00000000";

    /**
     * 白色
     */
    public static final String COLOR_WHITE = "#FFFFFFFF";

    /**
     * 红色
     */
    public static final String COLOR_RED = "#FFFF493C";

    /**
     * 警告文字
     */
    public static final String COLOR_HINT_RED = "#FFCB200F";

    /**
     * Candidate custom config classes, tried in order; the first one found on the classpath wins.
     */
    public static final String[] CUSTOM_CLASS_NAMES_PAY_CONFIG = {
            "com.welvaren.customui.xnwl.XnwlPayUiConfig",
    };

    /**
     * Creates one instance of the found class with its public no-argument constructor. The only
     * effect is whatever that constructor does, and any failure is ignored, so the defaults here
     * stay in use.
     */
    public static void init() {
        Class cls = getCustomConfigClass();
        if (cls != null) {
            try {
                cls.getConstructor().newInstance();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first listed class that loads, or null when none do; a missing class just moves
     * on to the next name.
     */
    private static Class getCustomConfigClass() {
        Class cls = null;
        for (String name : CUSTOM_CLASS_NAMES_PAY_CONFIG) {
            try {
                cls = Class.forName(name);
                break;
            } catch (ClassNotFoundException e) {
            }
        }
        return cls;
    }
}
