package com.welvaren.sdk.pay;

import com.welvaren.net.SsjjPurchaseCallBackListener;

/**
 * The game's listener of the running pay (Welvaren.pay). It hears the first known result only:
 * after a success, closing the pay screens tells it nothing more.
 */
public class PurchaseResult {
	private static SsjjPurchaseCallBackListener listener;

	/**
	 * A pay that starts before the running one has ended replaces it: the replaced pay has failed.
	 * A waiting pay that runs again keeps its place.
	 */
	public static void start(SsjjPurchaseCallBackListener purchaseListener) {
		SsjjPurchaseCallBackListener replaced = listener;
		listener = purchaseListener;
		if (replaced != purchaseListener) {
			tell(replaced, false);
		}
	}

	/**
	 * The running pay goes to Google Play, which answers it itself: pays started meanwhile leave it
	 * alone.
	 */
	public static SsjjPurchaseCallBackListener take() {
		SsjjPurchaseCallBackListener l = listener;
		listener = null;
		return l;
	}

	public static void finish(boolean paid) {
		tell(take(), paid);
	}

	public static void tell(SsjjPurchaseCallBackListener l, boolean paid) {
		if (l != null) {
			if (paid) {
				l.onPurchaseSuccess();
			} else {
				l.onPurchaseFailure();
			}
		}
	}
}
