/*
 * Default handler for forgot-password page events, used when no reserved handler class can be
 * loaded. For page getCode3 it turns action codes into LoginManager calls. getCode100 goes back.
 * getCode212 sends the reset mail when loginType is 7, or opens mail login when it is 8.
 * getCode213 resends the mail. Values arrive in a SsjjHaiWaiParams under the keys userName and
 * loginType.
 */
package com.welvaren.sdk.base.login.view.forgetpwd;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;

/**
 * 事件处理器的默认实现，当预留的处理器类名列表中找不到可用的实现时使用该类。
 */
class DefaultLoginActionHandler extends BaseLoginView {
	
	public DefaultLoginActionHandler(Context context, LoginViewHolder viewHolder) {
		super(context, viewHolder);
	}

	@Override
	public void onClick(int pageCode, int actionCode, boolean para, SsjjHaiWaiParams paras) {
		if (pageCode == LoginCodes.getCode3()) {
			// 密码找回
			if(actionCode == LoginCodes.getCode100()) {//backToPrevious	
				LoginManager.getInstance().backToPrevious();
			}else if(actionCode == LoginCodes.getCode212()) {//发送邮件或打开邮箱
				if (paras != null) {
					// loginType must hold an Integer, because the cast unboxes it. Any type other
					// than 7 or 8 does nothing here.
					int type = (Integer)paras.getObj("loginType");
					 if (type == 7){

						// Stores the type (7) in maxLoginCount before sending, as the resend
						// branch also does.
						LoginManager.getInstance().maxLoginCount = type;
						String userName = paras.get("userName");
						LoginManager.getInstance().showLoading(StringRes.getString("正在發送信件"));
						LoginManager.getInstance().sendPasswordMail(userName);
					 }else if (type == 8) {

						String userName = paras.get("userName");
						LoginManager.getInstance().openMailLogin(userName);
					}
				
				}
			}else if(actionCode == LoginCodes.getCode213()) {//resendEmail
				 if (paras != null) {
					String userName = paras.get("userName");
					 int type = (Integer)paras.getObj("loginType");
					LoginManager.getInstance().maxLoginCount = type;
					LoginManager.getInstance().showLoading(StringRes.getString("正在發送信件"));
					LoginManager.getInstance().sendPasswordMail(userName);
				}
			}
		}
	}

}
