/*
 * Lists fully qualified class names that loaders try in array order, using the first one present
 * on the classpath. LoginViewLoader reads bindViews and LoginViewHost reads reservedViewsF.
 */
package com.welvaren.sdk.base.login.view;

public class ViewClassRegistry {

    //綁定賬號的view
    public static final String[] bindViews = {
            "com.welvaren.customui.xnwl.bind.XnwlBindView",
            "com.welvaren.customui.slsm.bind.SlsmBindView"
    };

    //自定義登錄界面view
    public static final String[] loginViews = {
            "com.welvaren.customui.xnwl.login.XnwlLoginView",
            "com.welvaren.customui.slsm.login.SlsmLoginView",
    };

    //忘記密碼的view
    public static final String[] forgetPwdViews = {
            "com.welvaren.customui.xnwl.forgetpwd.XnwlForgetPwdView",
    };

    //歡迎回來的view
    public static final String[] welBackViews = {
            "com.welvaren.customui.xnwl.welback.XnwlWelBackView",
            "com.welvaren.customui.slsm.welback.SlsmWelBackView"
    };

    public static final String[] logoutViews = {
            "com.welvaren.customui.xnwl.logout.XnwlLogoutView",
            "com.welvaren.customui.slsm.logout.SlsmLogoutView"
    };


    /**
     * Empty arrays: a loader given one finds no class and always uses its built-in fallback, as
     * LoginViewHost does with reservedViewsF.
     */
    public static final String[] reservedViewsF = new String[0];
    public static final String[] reservedViewsG = new String[0];
    public static final String[] reservedViewsH = new String[0];
    public static final String[] reservedViewsI = new String[0];
}
