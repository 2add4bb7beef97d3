/** Stand-in for the Play Billing Library 3.x (not served here): only the members this SDK calls. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Read-only view of a product details JSON (Play field names). */
public class SkuDetails {
	private final String originalJson;
	private final JSONObject json;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this.originalJson = jsonSkuDetails;
		this.json = new JSONObject(jsonSkuDetails);
	}

	public String getSku() {
		return json.optString("productId");
	}

	public long getPriceAmountMicros() {
		return json.optLong("price_amount_micros");
	}

	public String getPriceCurrencyCode() {
		return json.optString("price_currency_code");
	}

	public String getOriginalJson() {
		return originalJson;
	}
}
