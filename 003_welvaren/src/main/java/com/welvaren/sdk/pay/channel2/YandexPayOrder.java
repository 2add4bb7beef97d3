/*
 * Sends a pay order with POST to the pay/center/pay path, with pay_type_key fixed to yandex, game
 * info, the current user's access token, the amount and the callback info. YandexPayCallback
 * handles the reply. The non-cancelable progress dialog is kept in progressDialog so that the
 * callback can dismiss it.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;

public class YandexPayOrder {
	private static	YandexPayOrder instance = null;
	ProgressDialog progressDialog = null;
	
	public static YandexPayOrder getInstance(){
		if(instance==null){
			synchronized (YandexPayOrder.class) {
				if(instance == null) instance = new YandexPayOrder();
			}
		}
		return instance;
	}
	
	public void requestYandexPay(Context context, String getMoney, String callbackInfo, Dialog seletedDialog){
		progressDialog = ProgressDialog.show(context, StringRes.getString("請稍後"), StringRes.getString("發送訂單中..."), true, false);
		
		String url = SdkConfig.baseUrl + "pay/center/pay";
		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		params.d("pay_type_key", "yandex");//固定傳值
		LoginManager.getInstance();
		LoginManager.gameInfo.fillRequestParams(params);
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.d("get_money", getMoney);
		params.d("callback_info", callbackInfo);
		
		com.welvaren.xutils.b_2 request = new com.welvaren.xutils.b_2();
		request.b(com.welvaren.xutils.d.b.e.POST, url, params, new YandexPayCallback(this, context, seletedDialog));
	}
	/**
	 * Set by YandexPayCallback on a successful reply; unlike XsollaPayOrder, it keeps no timestamp
	 * or expiry.
	 */
	static String yandexUrl;
	

}
