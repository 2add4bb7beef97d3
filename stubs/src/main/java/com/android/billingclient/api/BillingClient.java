/** Stand-in for the Play Billing Library 3.x (not served here): only the members this SDK calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * A device without Play billing: the connection never becomes ready and every call answers
 * BILLING_UNAVAILABLE, so no purchase is ever made or reported.
 */
public class BillingClient {
	public static final class BillingResponseCode {
		public static final int SERVICE_DISCONNECTED = -1;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_ALREADY_OWNED = 7;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private final PurchasesUpdatedListener listener;

	BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	private static BillingResult unavailable() {
		return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Calls the listener at once on the caller's thread with BILLING_UNAVAILABLE, while the
	 * library connects to Play and answers asynchronously.
	 */
	public void startConnection(BillingClientStateListener stateListener) {
		stateListener.onBillingSetupFinished(unavailable());
	}

	public void endConnection() {
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		return unavailable();
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		responseListener.onSkuDetailsResponse(unavailable(), new ArrayList<SkuDetails>());
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(unavailable(), new ArrayList<Purchase>());
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
		responseListener.onConsumeResponse(unavailable(), params.getPurchaseToken());
	}

	public static class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		/**
		 * Builds without the library's checks, which reject a missing listener or a missing
		 * enablePendingPurchases call.
		 */
		public BillingClient build() {
			return new BillingClient(listener);
		}
	}
}
