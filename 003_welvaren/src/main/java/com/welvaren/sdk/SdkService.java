/*
 * Service shell that loads a handler class reflectively in onCreate and forwards its lifecycle and
 * binding callbacks to it. If the handler cannot be loaded, a warning is logged and the service
 * stays alive but inert. Start commands return START_NOT_STICKY so the system does not restart it,
 * binding returns null, and unbind returns false.
 */
package com.welvaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.base.proxy.BaseService;
import com.welvaren.sdk.util.SdkUtil;

/**
 * The SDK's service (declared in the manifest, in a process of its own: stopping it ends that
 * process). Every callback goes to SdkHandleService, found by class name.
 */
public class SdkService extends Service {
	private BaseService handler;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// The handler needs a public constructor that takes a Service. handler is assigned
			// before its onCreate runs, so if that onCreate throws, the handler stays set and
			// still receives later callbacks.
			handler = (BaseService) Class.forName("com.welvaren.sdk.base.SdkHandleService")
					.getConstructor(Service.class).newInstance(this);
			handler.onCreate();
		} catch (Throwable e) {
			SdkUtil.logWarn("SdkService", "no service handler: " + e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (handler != null) {
			handler.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (handler != null) {
			handler.onStart(intent, startId);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// super.onStartCommand is not called, so only the handler decides the restart mode.
		return handler != null ? handler.onStartCommand(intent, flags, startId) : START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return handler != null ? handler.onBind(intent) : null;
	}

	@Override
	public void onRebind(Intent intent) {
		if (handler != null) {
			handler.onRebind(intent);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false tells the system not to call onRebind for later clients.
		return handler != null && handler.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.onDestroy();
		}
	}
}
