package com.lanvelor.fnsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfigHR;
import com.welvaren.sdk.base.database.DbManager;
import com.welvaren.sdk.base.database.ItemBinding;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.UserStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * What a game does before any SDK call: its manifest meta-data, FNConfigHR pointing at the stand-in
 * server, an Activity, its user listener, and SsjjFNSDK.init.
 */
public abstract class GameFixture {
	protected StandinServer server;
	protected Activity activity;
	protected String initResult;
	/** The last user callback the game heard ("login", "failed: msg", "cancel", "switch", "logout") and its user. */
	protected String userEvent;
	protected SsjjFNUser user;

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
		meta.putString("com.welvaren.appsflyer.key", "test-af-key");
		meta.putString("com.welvaren.appsflyer.currency", "USD");
		meta.putString("com.welvaren.ios.client.id", "com.example.game.signin");
		info.metaData = meta;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo(info));
		FNConfigHR.domainName = server.getBaseUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser u) {
				heard("login", u);
			}

			public void onLoginFailed(String msg) {
				heard("failed: " + msg, null);
			}

			public void onLoginCancel() {
				heard("cancel", null);
			}

			public void onSwitchUser(SsjjFNUser u) {
				heard("switch", u);
			}

			public void onLogout() {
				heard("logout", null);
			}
		});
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
		// The SDK's singletons outlive the test: close the login screen and forget the user.
		LoginManager.getInstance().dismissLoginDialog();
		LoginManager.getInstance().clearCurrentUser();
	}

	private void heard(String event, SsjjFNUser u) {
		userEvent = event;
		user = u;
	}

	/** Registers an account on the stand-in server; answers its user object (suid, autoStr, ...). */
	protected JSONObject register(String name, String password) throws Exception {
		InputStream in = new URL(server.getBaseUrl() + "user/entry/register?user_name=" + name + "&user_pwd=" + password).openStream();
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		return new JSONObject(new JSONObject(reply).getString("content"));
	}

	/** The account logged in on this device before: it is the saved last user the SDK logs in again. */
	protected void savedOnDevice(JSONObject account) {
		new UserStore(activity).putSlot(ItemBinding.parse(account), UserStore.SLOT_B);
	}

	/** login, as a game calls it, for an account saved on the device; waits for the game to hear it. */
	protected void logIn(JSONObject account) throws Exception {
		savedOnDevice(account);
		userEvent = null;
		SsjjFNSDK.getInstance().login(activity);
		idleUntil(() -> userEvent != null);
	}

	protected String country() {
		return "1";
	}

	/** A new device: no login screen, user or saved account from an earlier test. */
	protected void newDevice() {
		ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LoginManager.class, "currentUser", null);
		ReflectionHelpers.setStaticField(LoginManager.class, "loginDialog", null);
		ReflectionHelpers.setStaticField(DbManager.class, "dbHelper", null);
		DbManager.init(activity);
		DbManager.getDatabase().delete("dn", null, null);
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
