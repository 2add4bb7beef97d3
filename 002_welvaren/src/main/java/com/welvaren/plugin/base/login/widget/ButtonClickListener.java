/*
 * Passes clicks from the forgot-password view's three buttons to the owner's view listener, and
 * ignores them while that listener is null. Back either asks to return to the login view, when the
 * owner's type is already 7, or switches the owner to type 7. Submit and resend each send the
 * trimmed account text and the owner's mType, under the send-email or resend-email id.
 */
package com.welvaren.plugin.base.login.widget;

import android.view.View;

import com.welvaren.base.plugin.base.login.ui.action.ViewIds;
import com.welvaren.net.SsjjHaiWaiParams;

class ButtonClickListener implements View.OnClickListener {

	final ForgotPasswordView owner;

	ButtonClickListener(ForgotPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {

		if (owner.mViewListener != null) {
			// Buttons are matched by identity against the owner's fields, so a click from any
			// other view does nothing.
			if (view == owner.backButton) {
				// 7: forgot-password view type
				if (owner.getType() == 7) {
					owner.mViewListener.onClick(ViewIds.forgotPasswordView(),
							ViewIds.loginView(), false,
							null);
				} else {
					owner.setType(7);
				}
			} else if (view == owner.submitButton) {
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("userName", owner.accountInput.editText.getText()
						.toString().trim());
				params.addObj("loginType", owner.mType);
				owner.mViewListener.onClick(ViewIds.forgotPasswordView(),
						ViewIds.sendEmail(), false, params);
			} else if (view == owner.resendButton) {
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("userName", owner.accountInput.editText.getText()
						.toString().trim());
				params.addObj("loginType", owner.mType);
				owner.mViewListener.onClick(ViewIds.forgotPasswordView(),
						ViewIds.resendEmail(), false, params);
			} 
		}

	}

}
