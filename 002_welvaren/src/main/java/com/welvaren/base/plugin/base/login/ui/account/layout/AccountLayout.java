package com.welvaren.base.plugin.base.login.ui.account.layout;

import android.content.Context;

import com.welvaren.sdk.base.login.view.account.AccountLoginView;

/**
 * The saved-account page: the SDK's page of the account list.
 */
public abstract class AccountLayout extends AccountLoginView {

	protected AccountLayout(Context context) {
		super(context);
	}
}
