/*
 * Setup listener for the purchase path. On failure it shows an alert and cancels the flow. On
 * success it launches the purchase first, then queries inventory so that leftover purchases are
 * resubmitted through InventoryCallback.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.OnSetupFinishedListener;
import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.util.SdkUtil;

class SetupListener implements OnSetupFinishedListener {
	final GooglePayManager owner;
	SetupListener(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void onSetupFinished(BillingResult result) {
		SdkUtil.logInfo("AcmeGoogle", "Setup finished.");
		
		if (!result.isSuccess()) {
			DialogUtil.showAlert(owner.context2, "Message", "Problem setting up in-app billing: " + result);
			owner.purchaseFlow.cancel();
			return;
    	}
		
		owner.purchaseFlow.launch();
		owner.billingHelper.queryInventory(owner.inventoryCallback);
	}
}
