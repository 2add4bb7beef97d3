package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjPurchaseCallBackListener;

/**
 * The game's listener of the running pay (Welvaren.pay). It hears the first known result only:
 * after a success, closing the pay screens tells it nothing more.
 */
public class PurchaseResult {
	private static SsjjPurchaseCallBackListener listener;
	/** The listener of the pay that was running when the latest one started. */
	private static SsjjPurchaseCallBackListener replaced;

	public static void start(SsjjPurchaseCallBackListener purchaseListener) {
		replaced = listener;
		listener = purchaseListener;
	}

	/**
	 * The latest pay was dropped before it began: its listener hears the failure, and the pay
	 * running before it keeps its own listener.
	 */
	public static void refuse() {
		SsjjPurchaseCallBackListener running = replaced;
		finish(false);
		listener = running;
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
