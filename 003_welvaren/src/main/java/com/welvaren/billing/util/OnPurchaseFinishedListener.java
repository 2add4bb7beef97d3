/*
 * Callback for a purchase flow, with the outcome and the purchase, which may be null.
 */
package com.welvaren.billing.util;

public interface OnPurchaseFinishedListener {

	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
