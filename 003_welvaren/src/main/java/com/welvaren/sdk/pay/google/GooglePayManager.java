/*
 * Singleton front for Google Play billing. It picks a BaseGooglePay implementation at init and
 * forwards purchase, purchase queries, activity results and dispose to it. Until init runs with a
 * non-null context, each forwarding call does nothing and onActivityResult returns false.
 */
package com.welvaren.sdk.pay.google;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvaren.sdk.pay.google.core.BaseGooglePay;
import com.welvaren.sdk.pay.google.core.LegacyGooglePay;
import com.welvaren.sdk.pay.google.core.SsjjHaiWaiGooglePayVersion3;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;

public class GooglePayManager {

	private static GooglePayManager instance = null;

	private BaseGooglePay payer;
	
	/**
	 * Gates only queryPurchases; purchase and the other calls ignore it. It defaults to false, so
	 * setEnabled(true) is needed before purchases are queried.
	 */
	private boolean enabled = false;

	public static GooglePayManager getInstance() {
		if (instance == null) {
			instance = new GooglePayManager();
		}
		return instance;
	}

	public void init(Context context, String key) {
		if (context != null) {
			payer = createPayer();
			payer.init(context, key);
		}
	}

	/**
	 * 支付调起接口
	 * 
	 * @param product
	 */
	public void purchase(Context context, GoogleProduct product) {
		if (payer != null) {
			payer.purchase(context, product);
		}
	}

	public void queryPurchases(Context context) {
		if(payer == null) {
			return;
		}
		
		if(!enabled) {
			return;
		}
		
		payer.queryPurchases(context);
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payer != null) {
			return payer.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	public void dispose() {
		if (payer != null) {
			payer.dispose();
		}
	}

	/**
	 * 创建PAYER
	 */
	private BaseGooglePay createPayer() {
		
		BaseGooglePay googlePay = null;
		
		try {
			// Finding the BillingClient class picks SsjjHaiWaiGooglePayVersion3. Every other case
			// ends with LegacyGooglePay, so the result is never null.
			Class.forName("com.android.billingclient.api.BillingClient");
			Log.i("SsjjGoogle", "Google Play Billing 3.0");
			googlePay = new SsjjHaiWaiGooglePayVersion3();
		} catch (ClassNotFoundException e) {
			Log.i("SsjjGoogle", String.valueOf(e.getMessage()));
			try {
				Class.forName("com.android.vending.billing.IInAppBillingService");
				Log.i("SsjjGoogle", "Google Play Billing 1.0");
				googlePay = new LegacyGooglePay();
			} catch (ClassNotFoundException e1) {
				Log.i("SsjjGoogle", "Google Play Billing 1.0");
				googlePay = new LegacyGooglePay();
			}
		}

		return googlePay;
	}
	
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}
}
