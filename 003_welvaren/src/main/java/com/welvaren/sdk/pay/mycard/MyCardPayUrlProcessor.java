/*
 * Supplies the endpoint and request parameters for the MyCard pay-URL request through
 * HttpPayProcessor's hooks.
 */
package com.welvaren.sdk.pay.mycard;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.http.HttpPayProcessor;

/**
 * MyCard支付，获取支付地址
 *
 */
public class MyCardPayUrlProcessor extends HttpPayProcessor {

	@Override
	protected String getPayUrl() {
		// The URL is built from SdkConfig.baseUrl on each call.
		return SdkConfig.baseUrl + "pay/mycard520/billing_get_pay_url/";
	}

    @Override
    protected com.welvaren.xutils.d.g buildParams(WelvarenTradeInfo tradeInfo, String productId, PayChannelOption option) {
        com.welvaren.xutils.d.g requestParams = new com.welvaren.xutils.d.g();
        // Game info parameters go in first, then the current user's access token and the trade's
        // callback info.
        LoginManager.gameInfo.fillRequestParamsAlt(requestParams);

        requestParams.c("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // The productId argument is sent under the name payment_amount.
        requestParams.c("payment_amount", productId);
        requestParams.c("callback_info", tradeInfo.callbackInfo);

        return requestParams;
    }
}
