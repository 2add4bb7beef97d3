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
		// Only the "hw1-hk" region fetches its pay config remotely; every other region uses
		// DefaultPayManager.
		if ("hw1-hk".equals(WelvarenSDK.region)) {
			PayConfigFetcher.getInstance().requestConfig(context);
		} else {
			DefaultPayManager.getInstance().init(context);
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
