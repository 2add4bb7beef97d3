/*
 * Gives HttpPayProcessor the MyCard pay URL and request parameters. The base execute posts them,
 * and the URL that comes back on success is opened in a web view.
 */
package com.welvaren.sdk.pay.mycard;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.http.HttpPayProcessor;
import com.welvaren.xutils.d.g;

/**
 * 扣点MyCard支付
 */
public class MyCardPayProcessor extends HttpPayProcessor {
	@Override
	protected String getPayUrl() {
		return SdkConfig.baseUrl + "pay/mycard520/kou_dian_get_pay_url/";
	}

	@Override
	protected g buildParams(WelvarenTradeInfo tradeInfo, String amount, PayChannelOption callback) {
		g params = new g();
		LoginManager.gameInfo.fillRequestParamsAlt(params);
		// getCurrentUser() must not be null here, because its accessToken is read directly.
		params.c("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		// The amount is sent exactly as it was passed in, unlike plat_money in
		// PlatMoneyPayProcessor, which is multiplied by 100.
		params.c("payment_amount", amount);
		params.c("callback_info", tradeInfo.callbackInfo);
		return params;
	}
}
