/*
 * Inventory listener for the purchase path, registered by SetupListener after launch. Any
 * non-failure result goes to handleInventory so that leftover purchases are resubmitted.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.OnInventoryQueriedListener;
import com.welvaren.sdk.util.SdkUtil;

class InventoryCallback implements OnInventoryQueriedListener {
	final GooglePayManager owner;
	InventoryCallback(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void onInventoryQueried(BillingResult result, Inventory inventory) {
		SdkUtil.logInfo("AcmeGoogle", "Query inventory finished.");
		if (!result.isFailure()) {
			SdkUtil.logInfo("AcmeGoogle", "Query inventory was successful.");
			owner.handleInventory(inventory);
		}
	}
}
