package com.welvaren.billing.util;

import org.json.JSONObject;

/**
 * Receives a product's price details (original_get_money, original_currency_code), or null when
 * the store gave none.
 */
public interface OnPayloadReadyListener {

	void onPayloadReady(JSONObject details);
}
