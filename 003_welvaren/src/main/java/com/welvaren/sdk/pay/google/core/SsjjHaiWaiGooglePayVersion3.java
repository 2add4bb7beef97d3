/*
 * Runs a Google Play Billing 3 purchase from order to consumption. purchase saves the order, then
 * connect; once the client is ready, onReady sends owned purchases when a query is pending and
 * fetches details for pendingSku, and onSkuDetailsResponse launches the Play flow.
 * onPurchasesUpdated sends each purchased item to the server, whose answer comes back through
 * PurchaseCheckListener to onPurchaseAccepted or answer. The buyer listener, pendingSku,
 * queryPending and the details cache are shared across these callbacks, and answer reaches the
 * buyer at most once per purchase.
 */
package com.welvaren.sdk.pay.google.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.sdk.MetaDataReader;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.PurchaseResult;
import com.welvaren.sdk.pay.codec.PermuteCodec;
import com.welvaren.sdk.pay.google.core.db.GooglePaymentDatabase;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.base64.Base64Util;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Google Play Billing 3 payer. A purchase keeps its order in GooglePaymentDatabase and names the
 * player in the flow's obfuscated ids, so PurchaseParamsParser can rebuild its params when the
 * purchase is reported late. Every purchased item is sent to the server, and consumed once the
 * server accepts it.
 */
public class SsjjHaiWaiGooglePayVersion3 extends BaseGooglePay implements PurchasesUpdatedListener,
		BillingClientStateListener, SkuDetailsResponseListener, ConsumeResponseListener {

	/**
	 * Path under SdkConfig.baseUrl where sendPurchase posts each purchase for the server to check.
	 */
	static final String ORDER_LOG_PATH = "pay/gwallet/order_log";

	/** The app's Play license key; purchases are checked by the server. */
	private String key;
	private BillingClient client;
	/**
	 * Set by queryPurchases and read by onReady after connecting; it is cleared before the query
	 * runs, so a later onReady does not send the same purchases again.
	 */
	private boolean queryPending = false;
	/** The game's listener of the purchase in the Play flow. */
	private SsjjPurchaseCallBackListener buyer;
	/**
	 * Filled by every details response and keyed by sku; sendPurchase takes the price from here,
	 * so a purchase whose details were never fetched by this instance goes out with an empty
	 * payload.
	 */
	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

	/**
	 * Only stores context and key; no billing connection is made until purchase or queryPurchases
	 * calls connect.
	 */
	@Override
	public void init(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	@Override
	public void purchase(Context context, GoogleProduct order) {
		// A null order, or a call isRapidRepeat rejects, fails the running pay through
		// PurchaseResult before any state here changes.
		if (order == null || isRapidRepeat()) {
			PurchaseResult.finish(false);
			return;
		}
		// A purchase still in the Play flow is replaced: it has failed.
		SsjjPurchaseCallBackListener replaced = buyer;
		// Taking the listener out of PurchaseResult means a pay started while the Play flow runs
		// finds nothing there to fail; this purchase is then answered only through answer.
		buyer = PurchaseResult.take();
		PurchaseResult.tell(replaced, false);
		this.context = context;
		this.order = order;
		processing = true;
		// pendingSku is what onReady fetches details for; the order is saved before connecting so
		// a purchase reported later can still be matched to it.
		pendingSku = order.getProductId();
		saveOrder(order);
		connect();
	}

	/**
	 * Sends purchases made earlier but never accepted by the server.
	 */
	@Override
	public void queryPurchases(Context context) {
		this.context = context;
		queryPending = true;
		connect();
	}

	/**
	 * BillingClient receives its own activity results.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void dispose() {
		if (client != null) {
			client.endConnection();
		}
		client = null;
	}

	private void connect() {
		// The client is built once and reused; its listener is this object, so onPurchasesUpdated
		// receives every purchase it reports.
		if (client == null) {
			client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
		}
		// An already connected client goes straight to onReady; otherwise onBillingSetupFinished
		// calls it once the connection is up.
		if (client.isReady()) {
			onReady();
		} else {
			client.startConnection(this);
		}
	}

	@Override
	public void onBillingSetupFinished(BillingResult result) {
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			onReady();
		} else {
			SdkUtil.logWarn("SsjjGoogle", "Billing setup failed: " + result.getDebugMessage());
			// Failed setup clears all pending work, so the next connect neither repeats a stale
			// query nor fetches an old sku, and the buyer hears failure.
			processing = false;
			pendingSku = null;
			queryPending = false;
			answer(false);
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		// Only logged: the next connect finds the client not ready and starts the connection
		// again.
		SdkUtil.logInfo("SsjjGoogle", "Billing service disconnected");
	}

	private void onReady() {
		if (queryPending) {
			queryPending = false;
			// This query is synchronous in Billing 3 and runs before any details fetch, so
			// purchases left from earlier sessions are sent even when no new purchase waits.
			Purchase.PurchasesResult owned = client.queryPurchases(BillingClient.SkuType.INAPP);
			if (owned.getResponseCode() == BillingClient.BillingResponseCode.OK && owned.getPurchasesList() != null) {
				for (Purchase purchase : owned.getPurchasesList()) {
					sendPurchase(purchase);
				}
			}
		}
		if (pendingSku != null) {
			List<String> skus = new ArrayList<String>();
			skus.add(pendingSku);
			client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus)
					.setType(BillingClient.SkuType.INAPP).build(), this);
		}
	}

	@Override
	public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
		// pendingSku is cleared first, so a later onReady does not fetch it again whether or not
		// the flow starts.
		String sku = pendingSku;
		pendingSku = null;
		SkuDetails details = null;
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
			for (SkuDetails item : list) {
				skuDetails.put(item.getSku(), item);
				if (item.getSku().equals(sku)) {
					details = item;
				}
			}
		}
		// launchBillingFlow needs an Activity; an application context fails the purchase here, as
		// missing details do.
		if (details == null || !(context instanceof Activity)) {
			SdkUtil.logWarn("SsjjGoogle", "No product details for " + sku + ": " + result.getDebugMessage());
			processing = false;
			answer(false);
			return;
		}
		// The order's user and server go Base64-encoded into the account id, and its callback and
		// token go into the profile id; PurchaseParamsParser reads them back when the purchase is
		// reported.
		BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details)
				.setObfuscatedAccountId(Base64Util.encode("u__" + order.getUserId() + "s__" + order.getServerId()))
				.setObfuscatedProfileId("c__" + order.getCallback() + "t__" + order.getToken())
				.build();
		BillingResult launch = client.launchBillingFlow((Activity) context, params);
		// An OK launch leaves the buyer waiting for onPurchasesUpdated; any other code fails it
		// now.
		if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			SdkUtil.logWarn("SsjjGoogle", "Billing flow not started: " + launch.getDebugMessage());
			processing = false;
			answer(false);
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		processing = false;
		// A cancelled or failed flow, or a null purchase list, fails the buyer at once.
		if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
			SdkUtil.logInfo("SsjjGoogle", "Purchase not completed: " + result.getDebugMessage());
			answer(false);
			return;
		}
		for (Purchase purchase : purchases) {
			sendPurchase(purchase);
		}
	}

	/**
	 * Sends a purchased item with its player params (PurchaseParamsParser) and price for the
	 * server to check and credit. Pending purchases wait until they are paid.
	 */
	private void sendPurchase(Purchase purchase) {
		// A pending purchase is not sent, and this call gives its buyer no answer.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}
		g params = new g();
		LoginManager.gameInfo.fillRequestParams(params);
		PurchaseParamsParser.parse(context, purchase, params);
		params.d("ip", "0");
		params.d("orderId", purchase.getOrderId());
		params.d("productId", purchase.getSku());
		params.d("originalData", purchase.getOriginalJson());
		params.d("signature", purchase.getSignature());

		JSONObject payload = new JSONObject();
		SkuDetails details = skuDetails.get(purchase.getSku());
		try {
			if (details != null) {
				// The price arrives in micros: 4990000 becomes "4.99".
				payload.put("original_get_money", String.valueOf(details.getPriceAmountMicros() / 1000000.0));
				payload.put("original_currency_code", details.getPriceCurrencyCode());
			}
		} catch (Exception ex) {
			SdkUtil.logInfo(ex);
		}
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		params.d("payload", payload.toString());
		// The signature covers the payload, the client key and the same timestamp sent beside it,
		// which is why the timestamp is computed once.
		params.d("payload_sig", MetaDataReader.digest(payload.toString() + WelvarenSDK.clientKey + timestamp).toLowerCase());
		params.d("timestamp", timestamp);
		new b_2().a(context, e.POST, SdkConfig.baseUrl + ORDER_LOG_PATH, params, new PurchaseCheckListener(this, purchase));
	}

	/**
	 * The server accepted the purchase: its local order is done and the item can be bought again.
	 */
	void onPurchaseAccepted(Purchase purchase) {
		// The local order is deleted by sku and the buyer answered before consuming; consumption
		// runs only while a client exists, and its result is only logged.
		GooglePaymentDatabase.getInstance(context).deleteOrder(purchase.getSku());
		answer(true);
		if (client != null) {
			client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this);
		}
	}

	/** Tells the purchase's game listener its end, once. */
	void answer(boolean paid) {
		// buyer is cleared before telling, so when one update carries several purchases only the
		// first answer reaches the game.
		SsjjPurchaseCallBackListener l = buyer;
		buyer = null;
		PurchaseResult.tell(l, paid);
	}

	@Override
	public void onConsumeResponse(BillingResult result, String purchaseToken) {
		SdkUtil.logInfo("SsjjGoogle", "Consume finished: " + result.getResponseCode());
	}

	/**
	 * Keeps the order under a random key: the callback info is encrypted with it and the record
	 * signed, so PurchaseParamsParser can check it later.
	 */
	private void saveOrder(GoogleProduct order) {
		try {
			// A fresh 10-character secret per order encrypts the callback and the signed record;
			// it is stored encoded with PermuteCodec so the record can be checked later.
			String secret = PermuteCodec.randomString(10);
			String callback = MetaDataReader.encrypt(order.getCallback(), secret);
			String signature = SdkUtil.md5(MetaDataReader.encrypt(order.getServerId() + order.getUserId()
					+ order.getToken() + order.getCallback(), secret));
			// The record keeps the encrypted callback, the save time in milliseconds, the encoded
			// secret and the signature in place of the plain callback.
			GoogleProduct record = new GoogleProduct(order.getProductId(), order.getServerId(), order.getUserId(),
					order.getRoleId(), order.getRoleLevel(), order.getToken(), order.getDid(), callback,
					String.valueOf(System.currentTimeMillis()), PermuteCodec.encode(secret), signature);
			GooglePaymentDatabase.getInstance(context).saveOrder(record);
		} catch (Exception ex) {
			// A failed save is only logged; the purchase goes on without a local record.
			SdkUtil.logWarn("SsjjGoogle", ex);
		}
	}
}
