/*
 * Gives the base view factory this platform's login screens, returning platform subclasses for the
 * home, account, register and forgot-password layouts.
 */
package com.welvaren.plugin.base.login.factory;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.factory.BaseViewFactory;
import com.welvaren.base.plugin.base.login.ui.home.layout.HomeLayout;

public class LoginViewFactory extends BaseViewFactory {

	@Override
	public HomeLayout createHomeLayout(Context context) {
		return new com.welvaren.plugin.base.login.factory.home.PlatHomeLayout(context);
	}

	@Override
	public com.welvaren.base.plugin.base.login.ui.account.layout.AccountLayout createAccountLayout(Context context) {
		return new com.welvaren.plugin.base.login.factory.account.PlatAccountLayout(context);
	}

	@Override
	public com.welvaren.base.plugin.base.login.ui.register.layout.RegisterLayout createRegisterLayout(Context context) {
		return new com.welvaren.plugin.base.login.factory.register.PlatRegisterLayout(context);
	}

	@Override
	public com.welvaren.base.plugin.base.login.ui.forgot.layout.ForgotPwdLayout createForgotPwdLayout(Context context) {
		// The forgot-password layout comes from the widget package, while the other three come
		// from factory subpackages.
		return new com.welvaren.plugin.base.login.widget.ForgotPasswordView(context);
	}
	
}
