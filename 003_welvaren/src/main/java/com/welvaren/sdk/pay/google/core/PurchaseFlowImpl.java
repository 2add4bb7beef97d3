/*
 * Starts the purchase dialog for the owner's stored order after billing setup succeeds.
 */
package com.welvaren.sdk.pay.google.core;

import android.app.Activity;

import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

class PurchaseFlowImpl implements PurchaseFlow {
	final GooglePayManager owner;
	PurchaseFlowImpl(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void launch() {
		String orderId = "";
		String oauth_token = LoginManager.getInstance().getCurrentUser().accessToken;
		String uid = LoginManager.getInstance().getCurrentUser().suid;
		
		if(owner.order != null){
			// Builds the payload that fillPayloadExtras later splits on _SSJJ_. Segment 0 holds
			// the prefix, the product id and the launch time in ms; segments 1 to 5 hold callback,
			// token, uid, server id and role level.
			orderId = "ssjj_order_payload_" + owner.order.getProductId() + "_" + System.currentTimeMillis() + "_SSJJ_" + owner.order.getCallback() + "_SSJJ_" + oauth_token + "_SSJJ_" + uid + 
					"_SSJJ_" + DeviceInfo.getInstance(owner.context2).serverId + "_SSJJ_" + owner.order.getRoleLevel();
		}
		// Launching needs an Activity context and a live helper; otherwise nothing happens.
		if (owner.context2 instanceof Activity && owner.billingHelper != null){
			owner.billingHelper.launchPurchaseFlow((Activity) owner.context2, owner.order.getProductId(), 10001, owner.purchaseListener, orderId);
		}
		
	}
	@Override
	public void cancel() {
		
	}
	
}
