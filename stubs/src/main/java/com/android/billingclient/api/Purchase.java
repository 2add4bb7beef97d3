/** Stand-in for the Play Billing Library 3.x (not served here): only the members this SDK calls. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Read-only view of a purchase JSON (Play purchase-data field names). */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getDeveloperPayload() {
		return json.optString("developerPayload");
	}

	public AccountIdentifiers getAccountIdentifiers() {
		String accountId = json.optString("obfuscatedAccountId", null);
		String profileId = json.optString("obfuscatedProfileId", null);
		if (accountId == null && profileId == null) {
			return null;
		}
		return new AccountIdentifiers(accountId, profileId);
	}
}
