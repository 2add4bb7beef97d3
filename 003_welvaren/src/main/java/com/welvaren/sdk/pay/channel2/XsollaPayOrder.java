/*
 * Sends an XsollaPayOrder request. It shows a non-cancelable progress dialog, then builds
 * parameters from device info, the user's access token, the amount and the callback info. It sends
 * them with POST to pay/xsollapay/sdk_pay and passes an XsollaPayCallback. The static URL and time
 * fields form a short cache that the callback both fills and reads.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.database.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.util.SdkUtil;

public class XsollaPayOrder {
	private static	XsollaPayOrder instance = null;
	/**
	 * Shared with XsollaPayCallback, which dismisses it; each new request replaces it.
	 */
	ProgressDialog progressDialog = null;
	
	public static XsollaPayOrder getInstance(){
		if(instance==null){
			synchronized (XsollaPayOrder.class) {
				if(instance == null) instance = new XsollaPayOrder();
			}
		}
		return instance;
	}
	
	public void requestXsollaPay(Context context, String getMoney, String callbackInfo, Dialog seletedDialog){
		
		// Expires a cached URL more than 10 seconds old. For a URL cached at t, a request at
		// t+12000 ms clears it, while one at t+5000 ms keeps it as the fallback.
		if(!SdkUtil.isEmpty(xsollaUrl) && System.currentTimeMillis() - xsollaUrlTime > 10*1000){
			SdkUtil.logInfo("xsolla url缓存过期，刷新缓存");
			xsollaUrl = "";
		}
		progressDialog = ProgressDialog.show(context, StringRes.getString("請稍後"), StringRes.getString("發送訂單中..."), true, false);
		
		String url = SdkConfig.baseUrl + "pay/xsollapay/sdk_pay";
		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		DeviceInfo.getInstance(context).fillRequestParams(params);
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.d("get_money", getMoney);
		params.d("callback_info", callbackInfo);
		
		com.welvaren.xutils.b_2 request = new com.welvaren.xutils.b_2();
		request.b(com.welvaren.xutils.d.b.e.POST, url, params, new XsollaPayCallback(this, context, seletedDialog));
	}
	
	static String xsollaUrl;
	
	static long xsollaUrlTime;
	

}
