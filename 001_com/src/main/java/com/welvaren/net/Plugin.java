package com.welvaren.net;

import android.app.Activity;

/**
 * The floating assistant. No assistant plug-in is part of this SDK build, so showing it is only
 * logged.
 */
public class Plugin {
	private static Plugin instance;

	public static synchronized Plugin getInstance() {
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}

	public void show(Activity activity, int roleLevel) {
		DebugUtil.dev("plugin", "no floating assistant, roleLevel " + roleLevel);
	}
}
