/*
 * Shared base for the login pages: it records whether the screen is landscape, holds the type
 * substrings the binding click handler matches and the current bind type, and lets setType choose
 * which arrangement a subclass shows.
 */
package com.welvaren.sdk.base.login.view.base;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.util.common.OrientationUtil;

/**
 * 登录页面的基础类
 */
public abstract class BaseLoginView extends LoginBasePage {
	/** 用于展示的用户名 */
	public String userName;
	/** 是否横屏. */
	protected boolean mIsLandscape = false;
	/** 当前登录绑定的类型. */
	public int bindType = 1000;
	public String TYPE_BING_4399;
	public String TYPE_BING_4399_VK;
	public String TYPE_BING_FB;
	public String TYPE_BING_GP;
	public String TYPE_BING_APPLE;

	protected BaseLoginView(Context context) {
		super(context);
		// Read once here; AccountLoginView's initView uses it to choose how the switch container
		// is laid out.
		mIsLandscape = OrientationUtil.isLandscape(context);
		TYPE_BING_4399 = "4399";
        TYPE_BING_4399_VK = "vk";
        TYPE_BING_FB = "facebook";
        TYPE_BING_GP = "google";
		TYPE_BING_APPLE = "apple";
	}

	/** 1 显示登录页，其余显示临时账号页（2 使用默认绑定类型） */
	public void setType(int type) {
		// For example, setType(1) leaves bindType unchanged, setType(2) resets it to 1000, and
		// setType(7) stores 7 before showing the temporary view.
		switch (type) {
		case 1:
			showLoginView();
			break;
		case 2:
			bindType = 1000;
			showTempLoginView();
			break;
		default:
			bindType = type;
			showTempLoginView();
			break;
		}
	}

	protected abstract void showLoginView();

	protected abstract void showTempLoginView();

	public abstract void setSwitchButtonVisible(boolean visible);

	/** 初始化所有控件 */
	public abstract void initView( Context context);
}
