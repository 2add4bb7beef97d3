/*
 * Setup listener for queryPurchases. Once BillingHelper reports success, it starts an inventory
 * query answered by InventoryQueryCallback; after a failed setup it goes no further.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.OnSetupFinishedListener;
import com.welvaren.sdk.util.SdkUtil;

class InventorySetupListener implements OnSetupFinishedListener{
	final GooglePayManager owner;
	InventorySetupListener(GooglePayManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSetupFinished(BillingResult result) {
		SdkUtil.logInfo("AcmeGoogle", "Setup finished.");
		if (!result.isSuccess()) {
			String message = result.getMessage();
			new Exception(message);
		}else{
			SdkUtil.logInfo("AcmeGoogle", "Setup successful. Querying inventory.");
			// Reads the owner's current helper, the one queryPurchases has just created.
			owner.billingHelper.queryInventory(owner.inventoryQueryCallback);
		}
	}
}
