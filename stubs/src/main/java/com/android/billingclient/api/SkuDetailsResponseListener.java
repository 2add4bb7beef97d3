/** Stand-in for the Play Billing Library 3.x (not served here): only the members this SDK calls. */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
	void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
