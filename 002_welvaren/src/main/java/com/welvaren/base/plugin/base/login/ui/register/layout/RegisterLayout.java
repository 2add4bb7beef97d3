/*
 * Abstract register page: it takes the SDK's RegisterView under the plug-in's name, and
 * PlatRegisterLayout makes it concrete.
 */
package com.welvaren.base.plugin.base.login.ui.register.layout;

import android.content.Context;

import com.welvaren.sdk.base.login.view.page.register.RegisterView;

/**
 * The register page: the SDK's.
 */
public abstract class RegisterLayout extends RegisterView {

	protected RegisterLayout(Context context) {
		super(context);
	}
}
