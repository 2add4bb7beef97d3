/*
 * Inventory listener for the queryPurchases path, reached through InventorySetupListener. A
 * successful result goes to handleInventory, which resubmits each leftover purchase.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.OnInventoryQueriedListener;
import com.welvaren.sdk.util.SdkUtil;

class InventoryQueryCallback implements OnInventoryQueriedListener {
	final GooglePayManager owner;
	InventoryQueryCallback(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void onInventoryQueried(BillingResult result, Inventory inventory) {
		SdkUtil.logInfo("AcmeGoogle", "Query inventory finished.");
		if (result.isFailure()) {
			// A failed query ends the queryPurchases path here without reaching handleInventory.
			String message = result.getMessage();
			new Exception(message);
		}
		else {
			SdkUtil.logInfo("AcmeGoogle", "Query inventory was successful.");
			owner.handleInventory(inventory);
		}

	}
}
