package com.welvaren.sdk.base.login.changeregion.view;

/**
 * “帳號不存在”页面的按钮回调
 */
public interface AccountNotFoundListener {

	//切换大区
	public void onSwitchRegion();

	//重新输入
	public void onReenter();
}
