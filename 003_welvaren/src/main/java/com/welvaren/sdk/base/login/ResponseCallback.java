package com.welvaren.sdk.base.login;

import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.c;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Request callback whose requests can all be cancelled at once (back key on the login dialog).
 */
public abstract class ResponseCallback extends d {
	// 已结束的请求随垃圾回收自动移除
	private static final Set<c> running = Collections.newSetFromMap(new WeakHashMap<c, Boolean>());

	@Override
	public void onStart(c handler) {
		synchronized (running) {
			running.add(handler);
		}
	}

	/**
	 * Cancels the requests started with a ResponseCallback that are still running; their
	 * callbacks are not called.
	 */
	public static void cancelAll() {
		synchronized (running) {
			for (c handler : running) {
				handler.a();
			}
			running.clear();
		}
	}
}
