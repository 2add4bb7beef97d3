/*
 * Extends SDK start-up: after the base init it prepares AccountHelper and fetches the email
 * configuration, and after login it tells AccountHelper that login finished.
 */
package com.welvaren.plugin.base.init;

import android.content.Context;

import com.welvaren.base.plugin.base.init.BaseInitAdapter;
import com.welvaren.base.plugin.base.login.ui.account.AccountHelper;
import com.welvaren.net.SsjjHaiWaiParams;

public class PlatInitAdapter extends BaseInitAdapter {

	@Override
	public void init(Context context, SsjjHaiWaiParams params) {
		super.init(context, params);
		// Runs after super.init, so AccountHelper starts on top of a finished base setup.
		AccountHelper.init(context);
		getEmailConfig(context);
	}

	@Override
	public void applicationInit(Context context, SsjjHaiWaiParams params) {
		// Adds nothing beyond the base application init.
		super.applicationInit(context, params);
	}

	@Override
	public void initAfterLoginFinished(Context context) {
		super.initAfterLoginFinished(context);
		AccountHelper.onLoginFinished();
	}

}
