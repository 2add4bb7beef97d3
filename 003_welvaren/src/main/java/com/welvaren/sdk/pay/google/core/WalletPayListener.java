/*
 * Answers sendPurchaseOrderLog from both log callbacks. A reported success consumes the purchase
 * while a helper is still set, and a failure is only logged.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.OnWalletPayListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.util.SdkUtil;

class WalletPayListener implements OnWalletPayListener {
	final GooglePayManager owner;
	WalletPayListener(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void onWalletPurchased(final Purchase info) {
		if(info != null && owner.billingHelper != null){
			owner.billingHelper.consume(info, owner.consumeListener);
			SdkUtil.logInfo("AcmeGoogle", "google wallet充值成功");
		}
	}
	@Override
	public void onWalletFailed(String error) {
		SdkUtil.logInfo("AcmeGoogle", "google wallet充值失败");
	}
}
