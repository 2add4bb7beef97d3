/*
 * Handles the reply to the payment config request. On state code 0 it logs the "result" value and
 * passes it to SdkUtil.parseResultObject with a PayConfigLoadListener, which fills the channel
 * state; on any other code it only logs a warning.
 */
package com.welvaren.sdk.pay.config;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.pay2.PayEntry;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

class PayConfigCallback implements SsjjBaseListener
{
	final PayConfigFetcher owner;
	final Context context;
	
	PayConfigCallback(PayConfigFetcher owner, Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onCallback(int stateCode, String msg, SsjjHaiWaiParams response)
	{
		if(stateCode == 0)
		{
			String configPath = response.get("result");
			SdkUtil.logInfo("PayServerConfig", "支付显示配置信息为：" + configPath);
			ResultCallback callback = new PayConfigLoadListener(this);
			
			SdkUtil.parseResultObject(configPath, callback);
		}else{
			SdkUtil.logWarn("PayServerConfig", "获取支付配置失败");
		}
		// This runs on both branches, so PayEntry is told that loading ended even when the request
		// failed.
		PayEntry.onConfigLoaded();
	}
}
