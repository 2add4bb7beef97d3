/*
 * Concrete login panel page that makes the abstract HomeLayout usable through a public
 * constructor.
 */
package com.welvaren.plugin.base.login.factory.home;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.home.layout.HomeLayout;

public class PlatHomeLayout extends HomeLayout {

	public PlatHomeLayout(Context context) {
		super(context);
	}
}
