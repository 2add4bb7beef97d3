package com.welvaren.base.plugin.base.login.ui.account;

import android.content.Context;

/**
 * The saved accounts. The SDK's LoginManager opens the account store when its login screen starts
 * and saves each account after its login, in every region, so these have nothing left to do.
 */
public class AccountHelper {

	public static void init(Context context) {
	}

	public static void onLoginFinished() {
	}
}
