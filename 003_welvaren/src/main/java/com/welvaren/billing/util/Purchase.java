/*
 * Parses a purchase's data JSON once in the constructor into read-only fields. The raw data and
 * the signature are kept unchanged for the server's check.
 */
package com.welvaren.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase as Play reports it: the purchase data JSON and its signature, kept as sent so
 * the server can check them.
 */
public class Purchase {
	private final String originalData;
	private final String signature;
	private final String orderId;
	private final String productId;
	private final String token;
	private final String developerPayload;
	private final long purchaseTime;

	/**
	 * Throws JSONException when originalData is not a JSON object; missing fields become "", or 0
	 * for purchaseTime.
	 */
	public Purchase(String originalData, String signature) throws JSONException {
		this.originalData = originalData;
		this.signature = signature;
		JSONObject json = new JSONObject(originalData);
		orderId = json.optString("orderId");
		productId = json.optString("productId");
		// Prefers "token", then "purchaseToken", and falls back to ""; for example,
		// {"purchaseToken":"t1"} gives t1.
		token = json.optString("token", json.optString("purchaseToken"));
		developerPayload = json.optString("developerPayload");
		purchaseTime = json.optLong("purchaseTime");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getOriginalData() {
		return originalData;
	}

	public String getSignature() {
		return signature;
	}

	public String getToken() {
		return token;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	/**
	 * Shows only the order and product ids, leaving out the token, the payload and the raw data.
	 */
	@Override
	public String toString() {
		return "Purchase{orderId=" + orderId + ", productId=" + productId + "}";
	}
}
