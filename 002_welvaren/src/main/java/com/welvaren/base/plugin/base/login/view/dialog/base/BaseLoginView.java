package com.welvaren.base.plugin.base.login.view.dialog.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.login.ui.forgot.layout.ForgotPwdLayout;

/**
 * The SDK's forgot-password page base, with its frame as parentLayout.
 */
public abstract class BaseLoginView extends ForgotPwdLayout {
	protected final Context mContext;
	protected final RelativeLayout parentLayout;

	protected BaseLoginView(Context context) {
		super(context);
		mContext = context;
		parentLayout = layoutFrame;
	}
}
