/*
 * Receives the outcome of billingHelper.consume, which ToolObtainCallback and WalletPayListener
 * call once an item has been granted. It only logs the purchase and result, adds a second log line
 * on success, and does nothing more on failure.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.util.SdkUtil;

class ConsumeFinishedListener implements OnConsumeFinishedListener{
	final GooglePayManager owner;
	ConsumeFinishedListener(GooglePayManager owner) {
		this.owner = owner;
	}
	/**
	 * 消耗结束回调
	 * @param purchase
	 * @param result
	 */
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		SdkUtil.logInfo("AcmeGoogle", "Consumption finished. Purchase: " + purchase + ", result: " + result);
		if (result.isSuccess()) {
			SdkUtil.logInfo("AcmeGoogle", "消费成功");
        }
	}
}
