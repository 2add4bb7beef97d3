package com.welvaren.base.plugin.base.extension;

import android.content.Context;

/**
 * Extra functions a platform offers.
 */
public abstract class BaseExtensionAdapter {
	public abstract void openBBS(Context context, String bbsUrl, String msg);
}
