/*
 * Turns clicks on ForgetPwdView's buttons into (page, action, params) calls on the panel's view
 * listener. It does nothing when no listener is set. It tells the buttons apart by comparing the
 * clicked view with the panel's fields.
 */
package com.welvaren.sdk.base.login.view.forgetpwd.page.impl;

import android.view.View;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class ForgetPwdClickListener implements View.OnClickListener{

	final ForgetPwdView panel;
	
	ForgetPwdClickListener(ForgetPwdView panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		//点击的过程中就根据情况取数据
		if (panel.mViewListener != null) {
			if(v == panel.backButton){
				// Back sends action getCode100 with no params.
				panel.mViewListener.onClick(LoginCodes.getCode3(), LoginCodes.getCode100(), false, null);
			}else if(v == panel.loginButton){
				
				if (panel.mType == 7) {
					// On the send page the name is read from the input and saved in the static
					// lastInputUserName. The mail-sent page and resend reuse it after the input is
					// hidden.
					LoginManager.lastInputUserName = panel.inputPanel.accountInput.getText().toString();//登录账号
					SsjjHaiWaiParams params = new SsjjHaiWaiParams();
					params.add("userName", LoginManager.lastInputUserName);
					params.addObj("loginType", panel.mType);
					panel.mViewListener.onClick(LoginCodes.getCode3(),LoginCodes.getCode212(),false, params);
				}else if (panel.mType == 8) {
					// On the mail-sent page the same action code is sent with loginType 8.
					// DefaultLoginActionHandler maps this to opening mail login instead of
					// sending.
					SsjjHaiWaiParams params = new SsjjHaiWaiParams();
					params.add("userName", LoginManager.lastInputUserName);
					params.addObj("loginType", panel.mType);
					panel.mViewListener.onClick(LoginCodes.getCode3(),LoginCodes.getCode212(),false, params);
				}
				
			}else if(v == panel.resendButton){
				//重新发送邮件
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				// Resend uses getCode213 with the saved name, because the input panel is hidden on
				// this step.
				params.add("userName", LoginManager.lastInputUserName);
				params.addObj("loginType", panel.mType);
				panel.mViewListener.onClick(LoginCodes.getCode3(),LoginCodes.getCode213(),false, params);
			
			}
		}
	}
	
 
}
