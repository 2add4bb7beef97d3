/*
 * Callback with a single method, onCancel, for when the login screen closes.
 */
package com.welvaren.sdk.base.login;

/**
 * 登录界面关闭时的回调
 */
public interface LoginCallback {

	public void onCancel();
}
