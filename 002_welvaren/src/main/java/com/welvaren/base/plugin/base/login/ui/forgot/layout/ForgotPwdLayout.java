package com.welvaren.base.plugin.base.login.ui.forgot.layout;

import android.content.Context;

import com.welvaren.sdk.base.login.view.forgetpwd.page.ForgetPwdBasePage;

/**
 * The forgot-password page: the SDK's page base.
 */
public abstract class ForgotPwdLayout extends ForgetPwdBasePage {

	protected ForgotPwdLayout(Context context) {
		super(context);
	}
}
