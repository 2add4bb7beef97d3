/*
 * Callback for a purchase outcome: one method for success, one for failure.
 */
package com.welvaren.net;

public interface SsjjPurchaseCallBackListener {

	void onPurchaseSuccess();

	void onPurchaseFailure();
}
