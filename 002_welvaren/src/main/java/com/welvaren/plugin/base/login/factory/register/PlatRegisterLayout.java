/*
 * Concrete register page for the login factory; it adds only a public constructor to
 * RegisterLayout.
 */
package com.welvaren.plugin.base.login.factory.register;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.register.layout.RegisterLayout;

public class PlatRegisterLayout extends RegisterLayout {

	public PlatRegisterLayout(Context context) {
		super(context);
	}
}
