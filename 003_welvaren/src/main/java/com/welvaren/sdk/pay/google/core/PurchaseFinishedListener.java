/*
 * Handles the result of the purchase launched by PurchaseFlowImpl. A failed result stops after a
 * log line. A purchase that passes verifyDeveloperPayload is reported as bought and then routed
 * the way handleInventory routes leftovers: either to the signed order log or to obtainSku.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.OnPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.LogDialogHelper;
import com.welvaren.sdk.util.SdkUtil;

class PurchaseFinishedListener implements OnPurchaseFinishedListener{
	final GooglePayManager owner;
	PurchaseFinishedListener(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void onPurchaseFinished(BillingResult result, final Purchase purchase) {
		SdkUtil.logInfo("AcmeGoogle", "Purchase finished1: " + result + ", purchase: " + purchase);
		
		if (result.isFailure()) {
			SdkUtil.logInfo("AcmeGoogle", "result"+result);
			return;
		}
		SdkUtil.logInfo("AcmeGoogle", "verifyDeveloperPayload(purchase)");
		if (!GooglePayManager.verifyDeveloperPayload(purchase)) {
			SdkUtil.logInfo("AcmeGoogle", "verifyDeveloperPayload faild");
			return;
		}else{
			SdkUtil.logInfo("AcmeGoogle", "verifyDeveloperPayload pass");
		}
		
		SdkUtil.logInfo("AcmeGoogle", "Purchase successful.");
		// The report goes out before any server call, with "null" as the order text when no
		// purchase came back.
		LogDialogHelper.report(owner.context2, BaseGooglePay.currentTimeText()+"---1001", "购买成功", purchase==null ? "null" : purchase.getOrderId(), true);

		// An order id that passes isNotEmpty takes the log path through sendPurchaseLog and
		// PurchaseOrderLogCallback; otherwise obtainSku grants the item and ToolObtainCallback
		// consumes it.
		if (purchase != null && owner.isNotEmpty(purchase.getOrderId())) {
			SdkUtil.logInfo("AcmeGoogle", "start sendPurchaseOrderLog");
			owner.sendPurchaseLog(purchase);
		}else{
			SdkUtil.logInfo("AcmeGoogle", "执行获取道具接口");
			owner.obtainSku(purchase, purchase.getProductId(), purchase.getOriginalData(), 
					purchase.getToken(), 
					purchase.getSignature(), 
					owner.obtainCallback);
		}
	}
}
