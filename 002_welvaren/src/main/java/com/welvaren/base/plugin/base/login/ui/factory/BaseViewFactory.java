package com.welvaren.base.plugin.base.login.ui.factory;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.account.layout.AccountLayout;
import com.welvaren.base.plugin.base.login.ui.forgot.layout.ForgotPwdLayout;
import com.welvaren.base.plugin.base.login.ui.home.layout.HomeLayout;
import com.welvaren.base.plugin.base.login.ui.register.layout.RegisterLayout;

/**
 * A platform's login pages. The SDK picks its pages by name (ViewClassRegistry) and calls no
 * factory.
 */
public abstract class BaseViewFactory {

	public abstract HomeLayout createHomeLayout(Context context);

	public abstract AccountLayout createAccountLayout(Context context);

	public abstract RegisterLayout createRegisterLayout(Context context);

	public abstract ForgotPwdLayout createForgotPwdLayout(Context context);
}
