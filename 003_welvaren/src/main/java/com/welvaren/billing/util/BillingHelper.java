package com.welvaren.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

/**
 * In-app billing in the style of Play's IabHelper. This build carries no client for the Play
 * Store's billing service, so it answers like a device without billing: setup fails, purchase
 * flows finish unpaid, the inventory is empty and nothing can be consumed. Checking a purchase
 * with the server (sendPurchaseOrderLog) is done for real.
 */
public class BillingHelper {
	static final String STORE_PACKAGE = "com.android.vending";
	static final String ORDER_LOG_PATH = "pay/gwallet/order_log";

	private final Context context;
	/** The app's Play license key, for checking purchase signatures. */
	private final String publicKey;
	private boolean debug = false;
	private boolean disposed = false;

	public BillingHelper(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	public void setDebugEnabled(boolean enable) {
		this.debug = enable;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		BillingResult result = unavailable("set up billing");
		log("Setup finished: " + result);
		if (listener != null) {
			listener.onSetupFinished(result);
		}
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String payload) {
		BillingResult result = unavailable("buy " + sku);
		log("Purchase flow for " + sku + " (request " + requestCode + "): " + result);
		if (listener != null) {
			listener.onPurchaseFinished(result, null);
		}
	}

	/**
	 * No purchase flow is ever started here, so no activity result belongs to this helper.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventory(OnInventoryQueriedListener listener) {
		BillingResult result = unavailable("query the inventory");
		log("Inventory query: " + result);
		if (listener != null) {
			listener.onInventoryQueried(result, new Inventory());
		}
	}

	public void consume(Purchase purchase, OnConsumeFinishedListener listener) {
		BillingResult result = unavailable("consume " + (purchase == null ? "null" : purchase.getProductId()));
		log("Consume: " + result);
		if (listener != null) {
			listener.onConsumeFinished(purchase, result);
		}
	}

	/**
	 * Price details of sku; without the store there are none, so listener gets null.
	 */
	public void querySkuDetails(String sku, OnPayloadReadyListener listener) {
		log("No sku details for " + sku);
		if (listener != null) {
			listener.onPayloadReady(null);
		}
	}

	/**
	 * Posts the purchase, with the order fields already in params, for the server to check and
	 * credit. A null url posts to the SDK's order log path. The server's code "0" means the
	 * purchase was accepted.
	 */
	public void sendPurchaseOrderLog(Context context, String url, g params, Purchase purchase,
			OnWalletPayListener listener) {
		if (params == null) {
			params = new g();
		}
		String target = SdkUtil.isEmpty(url) ? SdkConfig.baseUrl + ORDER_LOG_PATH : url;
		log("sendPurchaseOrderLog " + target);
		new b_2().a(context != null ? context : this.context, e.POST, target, params,
				new OrderLogCallback(purchase, listener));
	}

	public void dispose() {
		disposed = true;
		log("Disposed.");
	}

	private BillingResult unavailable(String action) {
		if (disposed) {
			return new BillingResult(BillingResult.RESULT_DEVELOPER_ERROR, "Billing helper was disposed, cannot " + action + ".");
		}
		if (!isStoreInstalled()) {
			return new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE, "Google Play Store is not installed, cannot " + action + ".");
		}
		return new BillingResult(BillingResult.RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device, cannot " + action + ".");
	}

	private boolean isStoreInstalled() {
		try {
			context.getPackageManager().getApplicationInfo(STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	private void log(String msg) {
		if (debug) {
			SdkUtil.logInfo("BillingHelper", msg);
		}
	}
}
