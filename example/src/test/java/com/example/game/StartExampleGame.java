package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.concurrent.Callable;

import standin.server.StandinServer;
import standin.server.TranslateServer;

/**
 * The host, not a test (its name keeps it out of the test run): starts the stand-in server and the translation
 * stand-in on the ports of the game's settings, launches ExampleGameActivity under Robolectric, lets init and the first screen come up, and prints
 * what the game heard and the texts of the screen that shows. README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartExampleGame {

	private TextView heard;
	private String told = "";

	@Test
	public void start() throws Exception {
		Bundle settings = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.game",
				PackageManager.GET_META_DATA).metaData;
		StandinServer server = new StandinServer(URI.create(settings.getString("com.example.game.server")).getPort());
		server.start();
		System.out.println("Stand-in server: " + server.getBaseUrl());
		TranslateServer translator = new TranslateServer(URI.create(settings.getString("com.welvaren.translate.url")).getPort());
		translator.start();
		System.out.println("Translation stand-in: " + translator.getUrl());
		try {
			ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
			ViewGroup screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
			heard = (TextView) screen.getChildAt(0);
			run(() -> heard.getText().length() > 0);
			// On a new device login logs a guest in without a screen; with no user yet, switch user shows the login screen.
			tap(screen, "Switch user");
			run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			System.out.println("The screen that shows:");
			if (ShadowDialog.getLatestDialog() != null) {
				print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			}
		} finally {
			server.stop();
			translator.stop();
		}
	}

	private static void tap(ViewGroup screen, String button) {
		System.out.println("The player taps \"" + button + "\".");
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (button.equals(((TextView) screen.getChildAt(i)).getText().toString())) {
				screen.getChildAt(i).performClick();
			}
		}
	}

	/** Runs the main looper until the condition holds (at most about ten seconds), printing what the game hears. */
	private void run(Callable<Boolean> until) throws Exception {
		for (int i = 0; i < 1000; i++) {
			if (!told.equals(heard.getText().toString())) {
				told = heard.getText().toString();
				System.out.println("The game heard: " + told);
			}
			if (until.call()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void print(View v) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
