/*
 * Maps the reply to obtainSku onto an ObtainSkuCallback. Transport code 0 with a JSON result whose
 * code is "0" calls obtainSuc with the object given to obtainSku, and everything else calls
 * obtainFailed. With a null callback, every outcome is silent.
 */
package com.welvaren.sdk.pay.google.core;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONObject;

class ObtainSkuResultListener implements SsjjBaseListener {
	
	final BaseGooglePay payer;
	final ObtainSkuCallback callback;
	final Object data;
	
	ObtainSkuResultListener(BaseGooglePay payer, ObtainSkuCallback callback, Object data) {
		this.payer = payer;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void onCallback(int code, String msg, SsjjHaiWaiParams obj) {
		if (code == 0) {
			String result = obj.get("result");
			SdkUtil.logInfo("SsjjGoogle", "send obtaion sku reuslt:" + result);
			
			try {	
				JSONObject tmpObject = new JSONObject(result);
				
				// isNull treats an absent or JSON-null code as a failure instead of throwing. A
				// result that is not JSON goes to the catch, which reports the raw result text.
				if(!tmpObject.isNull("code") && "0".equals(tmpObject.getString("code"))) {
					SdkUtil.logInfo("SsjjGoogle", "获取道具成功...");

					if (callback != null) {
						callback.obtainSuc(data);
					}
				} else {
					if (callback != null) {
						callback.obtainFailed(result);
					}				
				}
			} catch (Exception e) {
				//取码请求失败
				if (callback != null) {
					callback.obtainFailed(result);
				}						
			}
		} else {
			if (callback != null) {
				callback.obtainFailed(msg);
			}					
		}
	}
}
