/*
 * Abstract base for login-style pages. It holds the widgets a subclass builds in initView (back
 * button, protocol check image and text, account and password bars) and the protocol-checked flag.
 * The constructor records whether the context is in landscape.
 */
package com.welvaren.sdk.base.login.view.page.base;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.ui.input.widget.AccountInputBar;
import com.welvaren.sdk.base.ui.input.widget.PasswordInputBar;
import com.welvaren.sdk.util.common.OrientationUtil;

public abstract class PayConfig extends LoginBasePage
{
	protected static int type = 6;

	public ImageButton      btnBack;
	public ImageView        btnSelectProtocol;

	public TextView         tvProtocol;               // 协议内容

	public AccountInputBar inputBarUser;
	public PasswordInputBar inputBarPsw;

	/**
	 * Starts true, so a new page treats the protocol as accepted until setProtocolCheck(false) is
	 * called.
	 */
	public boolean checked = true;			//  选中协议	
		
	protected boolean   mIsLandscape;
	
	protected PayConfig(Context context)
	{
		super(context);
		mIsLandscape = OrientationUtil.isLandscape(context);
	}

	/***
	 * 初始化界面
	 */
	public abstract void initView(Context context);
	
	/** 获取协议是否选中 */
	public boolean isCheck() {
		return checked;
	}
	
	/**
	 * Only stores the flag; RegisterView overrides it to swap the check image as well.
	 */
	public void setProtocolCheck(boolean check) {
		checked = check;
	}
}
