package com.welvaren.sdk;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 回调方法基本类型
 *
 */
public interface SsjjBaseListener {

	/**
	 * 回调方法
	 */
	public void onCallback(int type, String msg, SsjjHaiWaiParams params);
}
