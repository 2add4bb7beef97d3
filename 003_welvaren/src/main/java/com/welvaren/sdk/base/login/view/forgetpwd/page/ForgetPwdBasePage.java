/*
 * Base for forgot-password pages. It records landscape orientation once at construction and
 * switches between two layouts by type: 7 for the send-mail page and 8 for the mail-sent page.
 * setType stores any value, but only 7 and 8 change the layout.
 */
package com.welvaren.sdk.base.login.view.forgetpwd.page;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.util.common.OrientationUtil;

/**
 * 忘记密码界面的基类。
 */
public abstract class ForgetPwdBasePage  extends LoginBasePage{
	

	/** 是否是横版 **/
	protected boolean mIsLandscape = false;
	/** 当前界面的类型 **/
	public int mType = 7;
	
	protected ForgetPwdBasePage(Context context) {
		super(context);
		this.mIsLandscape = OrientationUtil.isLandscape(context);
	}
	
	/** 根据传入的类型显示界面，未传入预期的类型，则不显示
	 * */
	public void setType(int type){
		mType = type;
		if (type == 7) {
			showForgetPwdView();
		}else if (type == 8) {
			showForgetPwdRepeatView();
		}
	}
	
	public int getType(){
		return mType;
	}
	
	/**
	 * 忘记密码"发送邮件"界面
	 */
	protected abstract void showForgetPwdView();
	/**
	 * 忘记密码"重新发送邮件"界面
	 */
	protected abstract void showForgetPwdRepeatView();
	/**
	 * 初始化UI
	 */
	public abstract void initView(Context context);
}
