/*
 * Starts an SMS pay order. It shows a loading dialog, then builds parameters from the logged-in
 * game info, the current user's access token and the trade's callback info. It sends them with
 * POST to the pay/planet3/pay path under SdkConfig.baseUrl, and SmsPayCallback handles the reply.
 */
package com.welvaren.sdk.pay.channel2;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingDialog;

public class SmsPayOrder {
	
	private static SmsPayOrder instance;
	
	public static SmsPayOrder getInstance(){
		if(instance == null){
			synchronized (SmsPayOrder.class) {
				if(instance == null) instance = new SmsPayOrder();
			}
		}
		return instance;
	}
	
	public void requestSmsPay(Context context, WelvarenTradeInfo tInfo){
				
		LoadingDialog loadingDialog = null;
		loadingDialog = new LoadingDialog(context);
		if(loadingDialog != null){
			loadingDialog.show("正在儲值，請稍後......");
		}
		
		String url = SdkConfig.baseUrl + "pay/planet3/pay";
		final com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		LoginManager.getInstance();
		LoginManager.gameInfo.fillRequestParams(params);
		// getCurrentUser() is dereferenced directly, so a user must be logged in before this runs.
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.d("callback_info", tInfo.callbackInfo);
		final com.welvaren.xutils.b_2 request = new com.welvaren.xutils.b_2();
		request.b(com.welvaren.xutils.d.b.e.POST, url, params, new SmsPayCallback(this, loadingDialog, context));
		

	}
	

}
