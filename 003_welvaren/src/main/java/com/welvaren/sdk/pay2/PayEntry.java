package com.welvaren.sdk.pay2;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.pay.DefaultPayManager;
import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.webview.PayUiConfig;
import com.welvaren.sdk.pay.flow.PayActivity;
import com.welvaren.sdk.pay.flow.PayChannelDialog;
import com.welvaren.sdk.pay.config.PayConfigFetcher;

public class PayEntry {
	/** False from login until the user's pay config has been answered; a pay meanwhile waits. */
	private static boolean configLoaded = false;
	private static Runnable waitingPay;

	public static void init() {
		PayUiConfig.init();
	}

	public static void startTrade(Context activity, WelvarenTradeInfo welvarenTradeInfo) {
		PayChannelDialog.show(activity, welvarenTradeInfo);
	}

	public static void startPayment(Context activity, WelvarenTradeInfo welvarenTradeInfo) {
		PayActivity.start(activity, welvarenTradeInfo);
	}

	public static void initPay(Context context) {
		configLoaded = false;
		// Only the "hw1-hk" region fetches its pay config remotely; every other region uses
		// DefaultPayManager.
		if ("hw1-hk".equals(WelvarenSDK.region)) {
			PayConfigFetcher.getInstance().requestConfig(context);
		} else {
			DefaultPayManager.getInstance().init(context);
		}
	}

	/**
	 * True while the pay config is still to come: the pay is kept and run again once it has come.
	 * A later pay takes its place (PurchaseResult.start has ended the earlier one).
	 */
	public static boolean waitForConfig(Runnable pay) {
		if (!configLoaded) {
			waitingPay = pay;
		}
		return !configLoaded;
	}

	/**
	 * Both pay config callbacks call this when the server has answered, whatever the answer.
	 */
	public static void onConfigLoaded() {
		configLoaded = true;
		Runnable pay = waitingPay;
		waitingPay = null;
		if (pay != null) {
			pay.run();
		}
	}

	public static boolean isChannelAvailable() {
		// Must follow the same region split as initPay, or availability is read from a manager
		// that was never initialised.
		if ("hw1-hk".equals(WelvarenSDK.region)) {
			return PayChannelManager.getInstance().isEnabled();
		} else {
			return DefaultPayManager.showThirdPartyPay;
		}
	}
}
