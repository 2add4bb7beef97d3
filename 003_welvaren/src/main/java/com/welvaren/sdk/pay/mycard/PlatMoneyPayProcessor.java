/*
 * Sends a plat-money payment itself rather than through HttpPayProcessor. It shows loading, builds
 * parameters from the game info, the user token, the scaled price and the callback info, then
 * posts them. PlatMoneyCallback handles the reply.
 */
package com.welvaren.sdk.pay.mycard;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.http.AbstractPayProcessor;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

public class PlatMoneyPayProcessor extends AbstractPayProcessor {

	@Override
    public void execute(Context context, BaseDialogView dialog, final PayLoadingHandler loadingHandler, WelvarenTradeInfo tradeInfo, final String amount, final PayChannelOption callback) {
		loadingHandler.showLoading(dialog);
        String url = SdkConfig.baseUrl + "pay/platmoney/pay_to_game";

        g params = new g();
        LoginManager.gameInfo.fillRequestParams(params);

        params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // tradeInfo.money is multiplied by 100, so "1.5" becomes 150.0 and is sent as "150.0". A
        // null or non-numeric money throws before any request is sent.
        params.d("plat_money", String.valueOf(Double.parseDouble(tradeInfo.money) * 100));
        params.d("callback_info", tradeInfo.callbackInfo);

		// The request is kept in the inherited field so getRequest can return it; each retry
		// overwrites it.
		request = new b_2()
				.b(e.POST, url, params,
						new PlatMoneyCallback(this, loadingHandler, tradeInfo, context, callback, dialog, amount));
    }

}
