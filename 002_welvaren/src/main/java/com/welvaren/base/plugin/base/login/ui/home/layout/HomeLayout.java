package com.welvaren.base.plugin.base.login.ui.home.layout;

import android.content.Context;

import com.welvaren.sdk.base.login.popup.AccountLoginView;

/**
 * The login panel's page: the SDK's account login page.
 */
public abstract class HomeLayout extends AccountLoginView {

	protected HomeLayout(Context context) {
		super(context);
	}
}
