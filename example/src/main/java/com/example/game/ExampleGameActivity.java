/*
 * Builds a screen of buttons, each calling one SsjjFNSDK entry point, above a text line showing
 * the last thing the SDK reported. onCreate sets FNConfigHR.domainName from meta-data, registers
 * the user listener, then calls init. The listener keeps the current user, which pay() reads.
 * Lifecycle callbacks and activity results go to the SDK after super. Permission results reach it
 * through invoke, packed in SsjjFNParams.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfigHR;

/**
 * The example game: only what a game does to start and use the SDK (README, "How a game starts the SDK").
 * Its manifest holds the game's meta-data; the server setting comes from its meta-data com.example.game.server.
 */
public class ExampleGameActivity extends Activity {
	/**
	 * Shows only the latest message, since each hear replaces the text.
	 */
	private TextView heard;
	/**
	 * Set on login or switch and cleared on logout; pay sends an empty uid while it is null.
	 */
	private SsjjFNUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		heard = new TextView(this);
		screen.addView(heard);
		addButton(screen, "Login", () -> SsjjFNSDK.getInstance().login(this));
		addButton(screen, "Pay", this::pay);
		addButton(screen, "Switch user", () -> SsjjFNSDK.getInstance().switchUser(this));
		addButton(screen, "Logout", () -> SsjjFNSDK.getInstance().logout(this));
		addButton(screen, "Game center", () -> SsjjFNSDK.getInstance().showGameCenter(this));
		// exit gets a callback that finishes this activity.
		addButton(screen, "Exit", () -> SsjjFNSDK.getInstance().exit(() -> finish()));
		setContentView(screen);

		try {
			// The domain is set ahead of init. When the key is absent, getString falls back to the
			// default written here, the same one the catch uses.
			FNConfigHR.domainName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("com.example.game.server", "http://127.0.0.1:8123");
		} catch (PackageManager.NameNotFoundException e) {
			FNConfigHR.domainName = "http://127.0.0.1:8123";
		}
		// The listener is in place before init, so every login answer has a receiver.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser u) {
				user = u;
				hear("login: " + u.name + " (" + u.uid + ")");
			}

			public void onLoginFailed(String msg) {
				hear("login failed: " + msg);
			}

			public void onLoginCancel() {
				hear("login cancelled");
			}

			public void onSwitchUser(SsjjFNUser u) {
				user = u;
				hear("switched to: " + u.name + " (" + u.uid + ")");
			}

			public void onLogout() {
				user = null;
				hear("logout");
			}
		});
		SsjjFNSDK.getInstance().init(this, new SsjjFNInitListener() {
			public void onSucceed() {
				hear("init succeeded");
			}

			public void onFailed(String msg) {
				hear("init failed: " + msg);
			}
		});
	}

	private void addButton(LinearLayout screen, String text, Runnable action) {
		Button b = new Button(this);
		b.setText(text);
		// Each click runs the given Runnable, and buttons stack in the order they are added.
		b.setOnClickListener(v -> action.run());
		screen.addView(b);
	}

	private void hear(String what) {
		heard.setText(what);
	}

	/** One product, bought by the logged-in user. */
	private void pay() {
		SsjjFNProduct p = new SsjjFNProduct();
		// With nobody logged in, the product carries an empty uid, not null.
		p.uid = user == null ? "" : user.uid;
		p.serverId = "1";
		p.roleId = "1";
		p.level = "1";
		p.productId = "gold_60";
		p.productName = "60 gold";
		p.price = "0.99";
		p.callbackInfo = "example";
		SsjjFNSDK.getInstance().pay(this, p, new SsjjFNPayListener() {
			public void onSucceed() {
				hear("pay succeeded");
			}

			public void onFailed(String msg) {
				hear("pay failed: " + msg);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Not passed to super. The request code goes in as a string and the two arrays as objects,
		// and the bundle is delivered by name through invoke with no listener.
		SsjjFNParams params = new SsjjFNParams();
		params.put("requestCode", "" + requestCode);
		params.putObj("permissions", permissions);
		params.putObj("grantResults", grantResults);
		SsjjFNSDK.getInstance().invoke(this, "onRequestPermissionsResult", params, null);
	}
}
