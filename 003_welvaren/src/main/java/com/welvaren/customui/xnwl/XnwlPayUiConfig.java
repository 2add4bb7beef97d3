/*
 * Subclasses PayUiConfig, and its constructor overwrites the inherited theme, disabled-button and
 * orange colour fields with purple and pink values.
 */
package com.welvaren.customui.xnwl;

import com.welvaren.sdk.pay.webview.PayUiConfig;

public class XnwlPayUiConfig extends PayUiConfig {

    public XnwlPayUiConfig() {
        //主颜色
        COLOR_THEME="#FFA76AE0";
        COLOR_THEME2="#FFE48DE9";
        //半透明，用于不可点击的按钮底色
        COLOR_BTN_UNABLE="#4DE48DE9";
        COLOR_ORANGE="#FFC163FC";
        COLOR_LESS_ORANGE="#FFC163FC";
    }
}
