/*
 * Callback for a consume, with the purchase passed in and the outcome.
 */
package com.welvaren.billing.util;

public interface OnConsumeFinishedListener {

	void onConsumeFinished(Purchase purchase, BillingResult result);
}
