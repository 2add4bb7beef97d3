/*
 * Builds a codapay order request and sends it to the pay center. getInstance creates one shared
 * instance on first use, and init stores the client id, context and trade info. requestPayment
 * shows a non-cancelable progress dialog, posts the order and passes the reply to a
 * CodaPayListener. That listener reads context and progressDialog from this instance and writes
 * the returned URL into payUrl.
 */
package com.welvaren.sdk.pay.channel2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

public class CodaPayManager {

	private String clientId;
	Context context;
	private static CodaPayManager instance = null;
    /**
     * Because the field is static, it keeps the last URL returned by the server across all calls.
     */
    static String payUrl;
    ProgressDialog progressDialog;
	private WelvarenTradeInfo tradeInfo;
	
	public static CodaPayManager getInstance(){
		if(null == instance){
			instance = new CodaPayManager();
		}
		return instance;
	}
	/**
	 * Must run before requestPayment: tradeInfo.serverId and tradeInfo.callbackInfo are read
	 * without a null check, and context is needed for the progress dialog.
	 */
	public void init(String client_id, Context context,WelvarenTradeInfo tradeInfo){
		this.clientId = client_id;
		this.context = context;
		this.tradeInfo = tradeInfo;
	}
	
	public void requestPayment(String payType,String currency_code,String amount,Dialog dialog){
        progressDialog = ProgressDialog.show(context, StringRes.getString("請稍候"), StringRes.getString("發送訂單中..."), true, false);
		String url = SdkConfig.baseUrl + "pay/center/pay";
		RequestParams2 params = new RequestParams2();
		params.put("pay_type_key", "codapay");
        LoginManager.gameInfo.fillRequestParams(params);
        params.put("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.put("client_id", clientId);
        params.put("server_id", tradeInfo.serverId);
        params.put("get_money",amount);  //金额
        params.put("currency_code", currency_code);    //货币币种
        params.put("pay_type", payType);
        params.put("callback_info", tradeInfo.callbackInfo);
		HttpRequester httpRequester = new HttpRequester();
		httpRequester.requestWithContext(context, e.POST, url, params, new CodaPayListener(this, dialog));
	}

}
