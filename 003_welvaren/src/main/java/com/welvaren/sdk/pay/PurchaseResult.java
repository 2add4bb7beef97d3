package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjPurchaseCallBackListener;

/**
 * The game's listener of the running pay (Welvaren.pay). It hears the first known result only:
 * after a success, closing the pay screens tells it nothing more.
 */
public class PurchaseResult {
	private static SsjjPurchaseCallBackListener listener;

	public static void start(SsjjPurchaseCallBackListener purchaseListener) {
		listener = purchaseListener;
	}

	public static void finish(boolean paid) {
		SsjjPurchaseCallBackListener l = listener;
		listener = null;
		if (l != null) {
			if (paid) {
				l.onPurchaseSuccess();
			} else {
				l.onPurchaseFailure();
			}
		}
	}
}
