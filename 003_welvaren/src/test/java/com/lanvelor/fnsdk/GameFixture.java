package com.lanvelor.fnsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.platform.FNConfigHR;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * What a game does before any job: its manifest meta-data, FNConfigHR pointing at the stand-in
 * server, an Activity, and SsjjFNSDK.init.
 */
public abstract class GameFixture {
	protected StandinServer server;
	protected Activity activity;
	protected String initResult;

	@Before
	public void startGame() throws Exception {
		server = new StandinServer(0);
		server.start();
		ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA);
		Bundle meta = new Bundle();
		meta.putString("com.lanvelor.fnsdk.clientId", "1001");
		meta.putString("com.lanvelor.fnsdk.clientKey", "test-client-key");
		meta.putString("com.lanvelor.fnsdk.gameId", "1001");
		meta.putString("com.lanvelor.fnsdk.platformId", "77");
		meta.putString("com.lanvelor.fnsdk.platformTag", "hw");
		meta.putString("com.lanvelor.fnsdk.country", country());
		meta.putString("com.welvaren.channelId", "channel_1");
		meta.putString("com.welvaren.ios.client.id", "com.example.game.signin");
		info.metaData = meta;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo(info));
		FNConfigHR.domainName = server.getBaseUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SsjjFNSDK.getInstance().init(activity, new SsjjFNInitListener() {
			public void onSucceed() {
				initResult = "ok";
			}

			public void onFailed(String msg) {
				initResult = "failed: " + msg;
			}
		});
		idleUntil(() -> initResult != null);
	}

	@After
	public void stopGame() {
		server.stop();
	}

	protected String country() {
		return "1";
	}

	private static android.content.pm.PackageInfo packageInfo(ApplicationInfo info) {
		android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
		p.packageName = info.packageName;
		p.applicationInfo = info;
		return p;
	}

	/** Runs the main looper until the condition holds (at most about ten seconds). */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
