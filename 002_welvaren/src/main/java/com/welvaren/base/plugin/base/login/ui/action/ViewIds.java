package com.welvaren.base.plugin.base.login.ui.action;

import com.welvaren.sdk.base.login.logincodes.LoginCodes;

/**
 * Page and action codes of the forgot-password page, as the SDK's login handler reads them.
 */
public class ViewIds {

	public static int forgotPasswordView() {
		return LoginCodes.getCode3();
	}

	public static int loginView() {
		return LoginCodes.getCode100();
	}

	public static int sendEmail() {
		return LoginCodes.getCode212();
	}

	public static int resendEmail() {
		return LoginCodes.getCode213();
	}
}
