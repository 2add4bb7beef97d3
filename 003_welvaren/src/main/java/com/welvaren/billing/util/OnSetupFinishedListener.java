/*
 * Callback that reports the outcome of setting up billing.
 */
package com.welvaren.billing.util;

public interface OnSetupFinishedListener {

	void onSetupFinished(BillingResult result);
}
