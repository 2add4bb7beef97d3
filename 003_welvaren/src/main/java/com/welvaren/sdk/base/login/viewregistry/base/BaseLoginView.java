/*
 * Base for click handlers built by LoginViewHost; it keeps the context and loader for subclasses,
 * and LoginClickHandler casts that loader to LoginViewLoader.
 */
package com.welvaren.sdk.base.login.viewregistry.base;

import android.content.Context;

import com.welvaren.sdk.base.login.callback.ClickCallback;

public abstract class BaseLoginView implements ClickCallback {

	protected Context context;
	protected ViewClassLoader loader;

	public BaseLoginView(Context context, ViewClassLoader loader){
		this.context = context;
		this.loader = loader;
	}

}
