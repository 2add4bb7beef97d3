/*
 * Callback reporting a click's type, view, success flag and params.
 */
package com.welvaren.sdk.base.login.callback;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 点击回调接口
 */
public interface ClickCallback {

	public void onClick(int type, int view, boolean successful, SsjjHaiWaiParams content);
}
