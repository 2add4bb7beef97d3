/** Stand-in for the Play Billing Library 3.x (not served here): only the members this SDK calls. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
