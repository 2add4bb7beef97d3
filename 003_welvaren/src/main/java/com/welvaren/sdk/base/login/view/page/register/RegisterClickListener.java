/*
 * Routes clicks on the register page. The register button submits, the check image toggles the
 * protocol flag, and the protocol text and back button each send a fixed code pair to the page's
 * view listener. Nothing happens while that listener is null.
 */
package com.welvaren.sdk.base.login.view.page.register;

import android.view.View;

import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class RegisterClickListener implements View.OnClickListener {

	final RegisterView owner;

	RegisterClickListener(RegisterView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		if(owner.mViewListener != null) {
			if (v == owner.btnRegister) {
				owner.submit();
			}else if(v == owner.btnSelectProtocol){
				owner.setProtocolCheck(!owner.checked);
			}else if(v == owner.tvProtocol){
				owner.mViewListener.onClick(LoginCodes.getCode1(), LoginCodes.getCode300(), false, null);
			} else if (v == owner.btnBack) {
				owner.mViewListener.onClick(LoginCodes.getCode1(), LoginCodes.getCode100(), false, null);
			}
		}
	}
}
