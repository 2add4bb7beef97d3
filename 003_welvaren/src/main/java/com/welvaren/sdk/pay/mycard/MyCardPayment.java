/*
 * Runs a MyCard card top-up as two chained POST requests. execute checks the card number and
 * password, shows loading and asks for an order id, sending game info, the login token, the server
 * id and the callback info. MyCardOrderCallback and MyCardOrderJsonCallback then call
 * sendCardPayment, which posts that order id with the card number and password. Each request
 * carries the cookies that CookieManager holds for its URL and is stored in the inherited request
 * field.
 */
package com.welvaren.sdk.pay.mycard;

import android.content.Context;
import android.webkit.CookieManager;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.alt.AbstractPayInvoker;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;

/**
 * MyCard点卡支付
 *
 */
public class MyCardPayment extends AbstractPayInvoker {

	@Override
	public void execute(Context context, BaseDialogView dialogView, PayLoadingHandler dialogHandler,
			String id, String pwd, WelvarenTradeInfo tradeInfo, PayChannelOption product) {
		// 输入验证

		if (SdkUtil.isEmpty(id)) {
			// An empty card number returns before any loading view or request; the password is
			// checked after it, so with both empty only the card-number prompt appears.
			SdkUtil.showToast(context, StringRes.getString("请输入卡号"));
			return;
		}

		if (SdkUtil.isEmpty(pwd)) {
			SdkUtil.showToast(context, StringRes.getString("请输入充值卡密码"));
			return;
		}

		// 开始执行MyCard充值流程
		dialogHandler.showLoading(dialogView);

		// 第一步，请求服务器，获取订单号
		String url = SdkConfig.baseUrl
				+ "pay/mycard520/ingame_get_order_id/";

		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		LoginManager.gameInfo.fillRequestParams(params);

		// 用户登录token
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);

		validate(tradeInfo, params);

		// serverId
		params.d("server_id", tradeInfo.serverId);

		// 透传字段
		params.d("callback_info", tradeInfo.callbackInfo);

		// request
		b_2 httpRequest = new b_2();

        // Sends the cookies held by the WebView cookie store for this exact URL along with the
        // request.
        params.a("Cookie", CookieManager.getInstance().getCookie(url));
        request = httpRequest.b(com.welvaren.xutils.d.b.e.POST, url, params,
				new MyCardOrderCallback(this, dialogHandler, context, dialogView, id, pwd, product, tradeInfo));
	}
	
	void sendCardPayment(final Context context, final BaseDialogView dialogView, final PayLoadingHandler dialogHandler,
                         String orderId, final String id, final String pwd, final PayChannelOption product) {
		// This step sends no game info or server id; the order id from the first request links the
		// two.
		dialogHandler.showLoading(dialogView);

		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		// 用户登录token
		params.d("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);

		// 订单号
		params.d("order_id", orderId);

		// 卡号
		params.d("card_id", id);

		// 密码
		params.d("card_pwd", pwd);

		String url = SdkConfig.baseUrl
				+ "pay/mycard520/ingame_pay/";

		b_2 httpRequest = new b_2();

        params.a("Cookie", CookieManager.getInstance().getCookie(url));
        // The callback receives every argument so that a retry can repeat this exact call.
        request = httpRequest.b(com.welvaren.xutils.d.b.e.POST, url, params, new MyCardPayCallback(this, dialogHandler, context, product, dialogView, orderId, id, pwd));
	}
}
