/*
 * Handles start commands for a proxied Android Service. Each intent must carry "_ssjj_from_" equal
 * to "base"; the service then copies the statistics site and region into static SDK fields and
 * dispatches on "_ssjj_action_". The actions stop the service, report an exit-success log, or
 * start and stop live screen capture through LiveRecorder. Binding returns no binder, and
 * destroying the service kills the whole process.
 */
package com.welvaren.sdk.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.welvaren.recorder.LiveRecorder;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SdkLog;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.ExitLogReporter;
import com.welvaren.sdk.base.proxy.BaseService;

import java.util.Timer;

/**
 * Service处理类
 *
 */
public class SdkHandleService extends BaseService {
	private final static String logTag = SdkHandleService.class.getSimpleName();

	private BaseService handler = null;
	/**
	 * The raw Service is kept so actions can reach its application context and system services.
	 */
	private Service service2 = null;// 代理接口

	public SdkHandleService(Service service) {
		super(service);
		service2 = service;
		SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", " + "SdkHandleService()");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", " + "onCreate");
	}


	@Override
	public void onConfigurationChanged(Configuration arg0) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
				+ "onStartCommand, intent = " + intent);

		if (intent != null) {
			// Intents without the "base" marker are logged and ignored. A null intent skips all
			// handling.
			String from = intent.getStringExtra("_ssjj_from_");

			if (!"base".equalsIgnoreCase(from)) {
				SdkLog.info(logTag, "not base");
				return 0;
			}
			// 数据统计
			SdkConfig.dcsSite = intent.getStringExtra("_ssjj_dcs_site_");
			// Both fields are overwritten on every accepted intent and become null when the extras
			// are absent. WelvarenSDK.region later decides whether BgpManager.isBgpAvailable
			// returns true.
			WelvarenSDK.region = intent.getStringExtra("_ssjj_region_");
			String action = intent.getStringExtra("_ssjj_action_");
			// checkVersion and init are accepted but do nothing, and start only logs.
			if ("checkVersion".equalsIgnoreCase(action)
					|| "init".equalsIgnoreCase(action)) {
			} else if ("start".equalsIgnoreCase(action)) {
				SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
						+ "action start");
			} else if ("stop".equalsIgnoreCase(action)) {
				scheduleStop(0);
			} else if ("stop_older".equalsIgnoreCase(action)) {
				scheduleStop(0);
			} else if ("action_send_exit_success_log".equalsIgnoreCase(action)) {
				// A flags value of 0 means neither START_FLAG_REDELIVERY nor START_FLAG_RETRY is
				// set, so a redelivered or retried intent does not send the exit log a second
				// time.
				if (flags == 0 && service2 != null) {
					Log.i("sdk log", "exitSuccessLog");
					ExitLogReporter.report(
							service2.getApplicationContext(),
							ExitLogReporter.EXIT_SUCCESS);
				}
			}
			else if("action_fb_live".equalsIgnoreCase(action)){
				Log.i("sdk log","action_fb_live");
				int mBitRate=intent.getIntExtra("mBitRate", 0);
				int resultCode=intent.getIntExtra("resultCode", 0);
				String pushUrl=intent.getStringExtra("mPushUrl");
				MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)service2.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
				// The intent itself is passed as the projection result data, so it must carry the
				// screen-capture grant along with resultCode, mBitRate and mPushUrl.
				MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, intent);
				LiveRecorder.getInstance().startLive(mBitRate, pushUrl,  mediaProjection);
			}
			else if("action_stop_fb_live".equalsIgnoreCase(action)){
				LiveRecorder.getInstance().stopLive();
			}
		}
		// 0 is START_STICKY_COMPATIBILITY.
		return 0;
	}

	private void scheduleStop(int scheduleStopDelay) {
		// Both callers in this class pass 0, so the service stops at once and the Timer branch is
		// not reached from here.
		if (scheduleStopDelay > 0) {
			new Timer().schedule(new StopServiceTask(SdkHandleService.this), scheduleStopDelay);
		} else {
			stopSelf();
		}
	}

	public void stopSelf() {
		SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
				+ "stop self");
		getService().stopSelf();
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

	@Override
	public void onDestroy() {

		SdkLog.info(logTag, WelvarenSDK.SDK_VERSION + ", "
				+ "onDestroy");
		// Killing the process ends everything running in it, including any LiveRecorder session.
		Process.killProcess(Process.myPid());
	}
}
