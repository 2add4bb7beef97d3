/*
 * Callback for an inventory query, with the outcome and the purchases found.
 */
package com.welvaren.billing.util;

public interface OnInventoryQueriedListener {

	void onInventoryQueried(BillingResult result, Inventory inventory);
}
