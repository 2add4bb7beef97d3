package com.welvaren.net;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.welvaren.sdk.base.SdkHandleReceiver;

import java.lang.reflect.Method;

/**
 * Hands the callbacks of an Android component (the host) to the SDK object that does its work.
 */
public class PluginUtil {
	public static final int TYPE_RECEIVER = 2;

	private final Object target;

	private PluginUtil(Object target) {
		this.target = target;
	}

	public static PluginUtil create(Context context, Object host, int type) {
		Object target = null;
		if (type == TYPE_RECEIVER && host instanceof BroadcastReceiver) {
			target = new SdkHandleReceiver((BroadcastReceiver) host);
		} else {
			DebugUtil.dev("plugin", "no handler for type " + type + ": " + host);
		}
		return new PluginUtil(target);
	}

	/**
	 * Calls the public method of that name and parameter types on the handler; null when there is
	 * no handler or the call fails.
	 */
	public Object invoke(String methodName, Class[] types, Object... args) {
		if (target == null) {
			return null;
		}
		try {
			Method method = target.getClass().getMethod(methodName, types);
			return method.invoke(target, args);
		} catch (Exception e) {
			DebugUtil.dev("plugin", "invoke " + methodName + " failed: " + e);
			return null;
		}
	}
}
