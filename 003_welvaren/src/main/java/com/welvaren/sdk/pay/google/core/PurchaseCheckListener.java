/*
 * Receives the server's answer to a posted Billing 3 purchase and passes it back to the payer that
 * sent it. A request error, or a body whose code is not "0", fails the buyer and leaves the
 * purchase unconsumed; code "0" hands it to onPurchaseAccepted.
 */
package com.welvaren.sdk.pay.google.core;

import com.android.billingclient.api.Purchase;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONObject;

/**
 * The server's check of a Billing 3 purchase: code "0" accepts it; otherwise it stays
 * unconsumed for a later query.
 */
class PurchaseCheckListener implements SsjjBaseListener {
	final SsjjHaiWaiGooglePayVersion3 payer;
	final Purchase purchase;

	PurchaseCheckListener(SsjjHaiWaiGooglePayVersion3 payer, Purchase purchase) {
		this.payer = payer;
		this.purchase = purchase;
	}

	@Override
	public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
		if (code != 0) {
			SdkUtil.logWarn("SsjjGoogle", "Purchase check failed: " + msg);
			payer.answer(false);
			return;
		}
		String body = params.get("result");
		try {
			// A body that is not JSON throws, is logged, and ends in the same failure as a wrong
			// code.
			if ("0".equals(new JSONObject(body).optString("code"))) {
				payer.onPurchaseAccepted(purchase);
				return;
			}
		} catch (Exception e) {
			SdkUtil.logInfo(e);
		}
		SdkUtil.logWarn("SsjjGoogle", "Purchase not accepted: " + body);
		payer.answer(false);
	}
}
