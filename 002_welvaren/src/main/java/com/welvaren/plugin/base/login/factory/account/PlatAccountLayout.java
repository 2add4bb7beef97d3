/*
 * Concrete account page for the login factory; it adds only a public constructor to AccountLayout.
 */
package com.welvaren.plugin.base.login.factory.account;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.account.layout.AccountLayout;

public class PlatAccountLayout extends AccountLayout {

	public PlatAccountLayout(Context context) {
		super(context);
	}
}
