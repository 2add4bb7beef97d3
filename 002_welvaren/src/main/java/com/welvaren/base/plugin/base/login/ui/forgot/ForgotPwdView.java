package com.welvaren.base.plugin.base.login.ui.forgot;

import android.content.Context;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.view.forgetpwd.LoginViewHolder;
import com.welvaren.sdk.base.login.view.forgetpwd.page.ForgetPwdBasePage;

/**
 * The SDK's forgot-password page holder; mode 7 sends the mail, mode 8 offers the mailbox and a
 * second mail.
 */
public class ForgotPwdView {
	final LoginViewHolder holder;

	public ForgotPwdView(Context context) {
		holder = new LoginViewHolder(context);
	}

	public void setViewListener(ClickCallback listener) {
		holder.setViewListener(listener);
	}

	public void setMode(int mode) {
		holder.setType(mode);
	}

	public ForgetPwdBasePage getView() {
		return holder.getView();
	}
}
