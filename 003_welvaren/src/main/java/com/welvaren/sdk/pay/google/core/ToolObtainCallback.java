/*
 * Answers obtainSku. When the item is granted and the result is a Purchase, it consumes that
 * purchase with ConsumeFinishedListener.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.util.SdkUtil;

class ToolObtainCallback implements ObtainSkuCallback {
	final GooglePayManager owner;
	ToolObtainCallback(GooglePayManager owner) {
		this.owner = owner;
	}
	@Override
	public void obtainSuc(Object obj) {
		// After dispose the helper is null, so a grant is not followed by consumption.
		if (owner.billingHelper != null){
			// 获取道具成功
			if(obj == null){
				return;
			}
			if(obj instanceof Purchase){
				SdkUtil.logInfo("AcmeGoogle", "获取道具成功...");
				owner.billingHelper.consume((Purchase) obj, owner.consumeListener);
			}
		}
	}
	@Override
	public void obtainFailed(String msg) {
		SdkUtil.logInfo("AcmeGoogle", "获取道具失败："+msg);
	}
}
