/*
 * Common base for the Google billing implementations: it declares the lifecycle they provide and
 * supplies shared helpers. obtainSku fills parameters from game info, the user's token and the
 * purchase data, then sends them to the pay/gwallet/promo_success path. The reply reaches the
 * caller's ObtainSkuCallback through ObtainSkuResultListener, which carries the obj argument back.
 */
package com.welvaren.sdk.pay.google.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.google.core.order.GoogleProduct;
import com.welvaren.sdk.util.SdkUtil;

public abstract class BaseGooglePay {

	/**
	 * 上次调用时间，用于防多次点击
	 */
	static long lastCallTime = 0;
	protected GoogleProduct order;

	boolean processing = false;
	
	protected Context context;
	
	String pendingSku = null;
	
	/**
	 * Returns true when the last accepted call was under 2000 ms ago, without moving lastCallTime;
	 * otherwise it records now and returns false. With lastCallTime at 10000, a call at 11500 is a
	 * repeat, while one at 12500 is accepted and becomes the new mark. A zero delta counts as
	 * accepted.
	 */
	static boolean isRapidRepeat() {
		long currentTime = System.currentTimeMillis();
		long delta = currentTime - lastCallTime;
		if (0L < delta && delta < 2000L) {
			return true;
		}

		lastCallTime = currentTime;
		return false;
	}
	
	public abstract void init(Context context, String key);

	public abstract void purchase(Context context, GoogleProduct order);

	public abstract void queryPurchases(Context context);

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void dispose();
	
	boolean isNotEmpty(String val) {
		return !SdkUtil.isEmpty(val);
	}
	
	void obtainSku(Object obj, String productID, String incode, String googleCode, String secretCode, ObtainSkuCallback callback) {
		Log.d("SsjjGoogle", "兑换码接口");
		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		LoginManager.gameInfo.fillRequestParams(params);
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		SdkUtil.logInfo("SsjjGoogle", "obtainSku oauth_token = ***");

		params.d("productId", productID);
		SdkUtil.logInfo("SsjjGoogle", "obtainSku productId = " + productID);

		params.d("originalData", incode);
		SdkUtil.logInfo("SsjjGoogle", "obtainSku originalData = " + incode);

		params.d("purchase_token", googleCode);
		SdkUtil.logInfo("SsjjGoogle", "obtainSku purchaseToken = ***");

		params.d("signature", secretCode);
		SdkUtil.logInfo("SsjjGoogle", "obtainSku signature = " + secretCode);

		// A productID starting with pre_reg, such as pre_reg_gem, is sent as pre-registration. Any
		// other value, including null or empty, is sent as promo-gif.
		if (!TextUtils.isEmpty(productID) && productID.startsWith("pre_reg")) {
			params.d("activity_type", "pre-registration");
		} else {
			params.d("activity_type", "promo-gif");
		}
		sendObtainSku(obj, params, callback);
	}
	
	private void sendObtainSku(Object obj, com.welvaren.xutils.d.g params, ObtainSkuCallback callback) {
		String url = SdkConfig.baseUrl + "pay/gwallet/promo_success";
		com.welvaren.xutils.b_2 request = new com.welvaren.xutils.b_2();
		// Passes the context field, which this class itself never assigns.
		request.a(context, com.welvaren.xutils.d.b.e.POST, url, params, new ObtainSkuResultListener(this, callback, obj));
	}
	
	public static String currentTimeText() {
		String text = "";
		try {
			Time time = new Time();
			time.setToNow();
			
			// Time.month counts from 0, hence the +1. Fields are not zero-padded, so a minute of 7
			// prints as 7.
			text = time.year+"-"+(time.month+1)+"-"+time.monthDay+" "+time.hour+":"+time.minute+":"+time.second; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
