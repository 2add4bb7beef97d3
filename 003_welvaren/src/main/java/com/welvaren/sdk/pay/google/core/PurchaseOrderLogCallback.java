/*
 * Completes a new purchase sent by sendPurchaseLog. When SKU details arrive, it rebuilds the
 * owner's payloadJson from the original price and currency, builds the request from game info and
 * fillPurchaseParams, adds the signed payload and sends it to the order log.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.OnPayloadReadyListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.d.g;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseOrderLogCallback implements OnPayloadReadyListener {
	final GooglePayManager owner;
	final Purchase purchase;
	PurchaseOrderLogCallback(GooglePayManager owner, Purchase purchase) {
		this.owner = owner;
		this.purchase = purchase;
	}
	
	@Override
	public void onPayloadReady(JSONObject newjson) {
		try {
			// Same copying rules as PayloadLogCallback: a null newjson leaves {}, and a missing
			// original_get_money skips both keys.
			owner.payloadJson = new JSONObject();
			if(newjson != null){
				owner.payloadJson.put("original_get_money", newjson.get("original_get_money"));
				owner.payloadJson.put("original_currency_code", newjson.get("original_currency_code"));
			}
		} catch (JSONException e1) {
		}
		
		long timeDelta = System.currentTimeMillis()/1000;
		String timestamp = String.valueOf(timeDelta);
		
		// The request is built here rather than passed in, so callback and role level come from
		// the owner's stored order.
		g params = new g();
		LoginManager.gameInfo.fillRequestParams(params);
		
		owner.fillPurchaseParams(params, purchase);
		params.d("payload", owner.payloadJson.toString());
		// The signature covers the payload, clientKey and the seconds timestamp in that order,
		// matching the timestamp field sent beside it.
		params.d("payload_sig", MetaDataReader.digest(new StringBuffer(owner.payloadJson.toString()).append(WelvarenSDK.clientKey).append(timestamp).toString()).toLowerCase());
		params.d("timestamp", timestamp);
		SdkUtil.logInfo("AcmeGoogle", "start sendPurchaseOrderLog");
		owner.billingHelper.sendPurchaseOrderLog(owner.context2, null, params, purchase, owner.walletListener);
	}
}
