package com.welvaren.billing.util;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;

import org.json.JSONObject;

/**
 * The server's answer to a purchase check: code "0" accepts the purchase; anything else, an
 * unreadable body or a failed request fails it with the server's text.
 */
class OrderLogCallback implements SsjjBaseListener {
	final Purchase purchase;
	final OnWalletPayListener listener;

	OrderLogCallback(Purchase purchase, OnWalletPayListener listener) {
		this.purchase = purchase;
		this.listener = listener;
	}

	@Override
	public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
		if (listener == null) {
			return;
		}
		if (code != 0) {
			listener.onWalletFailed(msg);
			return;
		}
		String body = params.get("result");
		try {
			JSONObject json = new JSONObject(body);
			if ("0".equals(json.optString("code"))) {
				listener.onWalletPurchased(purchase);
			} else {
				listener.onWalletFailed(json.optString("result", body));
			}
		} catch (Exception e) {
			listener.onWalletFailed(body);
		}
	}
}
