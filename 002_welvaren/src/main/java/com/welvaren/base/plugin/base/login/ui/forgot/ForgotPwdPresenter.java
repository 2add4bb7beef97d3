package com.welvaren.base.plugin.base.login.ui.forgot;

import android.content.Context;

import com.welvaren.sdk.base.login.view.forgetpwd.LoginActionDispatcher;

/**
 * The SDK's handler of the forgot-password page's buttons.
 */
public class ForgotPwdPresenter extends LoginActionDispatcher {

	public ForgotPwdPresenter(Context context, ForgotPwdView view) {
		super(context, view.holder);
	}
}
