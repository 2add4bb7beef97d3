package com.welvaren.billing.util;

/**
 * Outcome of the server's check of a store purchase.
 */
public interface OnWalletPayListener {

	void onWalletPurchased(Purchase purchase);

	void onWalletFailed(String error);
}
