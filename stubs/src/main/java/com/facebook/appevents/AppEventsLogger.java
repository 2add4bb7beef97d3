package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";
	private static volatile Application activatedApp;

	private final Context context;

	private AppEventsLogger(Context context) {
		this.context = context;
	}

	/** Remembers the app; events are only written to the log, there is no Facebook service here. */
	public static void activateApp(Application application) {
		activatedApp = application;
		Log.i(TAG, "activateApp " + (application == null ? null : application.getPackageName()));
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public void logEvent(String eventName) {
		logEvent(eventName, null);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, "event " + eventName + " " + parameters + " from " + context.getPackageName() + (activatedApp == null ? " (app not activated)" : ""));
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		if (purchaseAmount == null || currency == null) {
			throw new IllegalArgumentException("purchase amount and currency are required");
		}
		logEvent("purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode(), parameters);
	}
}
