/*
 * Template for HTTP pay channels. execute shows loading, takes the URL and parameters from the
 * subclass, adds the WebView cookies for that URL and posts everything with HttpPayCallback. The
 * reply comes back through handlePayResult, which subclasses may override.
 */
package com.welvaren.sdk.pay.platform.base.http;

import android.content.Context;
import android.webkit.CookieManager;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

public abstract class HttpPayProcessor extends AbstractPayProcessor {

    @Override
    public void execute(Context context, BaseDialogView dialog, PayLoadingHandler handler, WelvarenTradeInfo tradeInfo, String payAmount, PayChannelOption payChannelOption) {
        handler.showLoading(dialog);
        b_2 requester = new b_2();
        String url = getPayUrl();
        g params = buildParams(tradeInfo, payAmount, payChannelOption);
        // Cookies are looked up for the same URL the request goes to, so the post carries whatever
        // the app's WebViews have stored for it. CookieManager returns null when none are stored.
        String cookie = CookieManager.getInstance().getCookie(url);
        params.a("Cookie", cookie);
        // Kept in the inherited request field so getRequest can return it.
        this.request = requester.b(e.POST, url, params,
                new HttpPayCallback(this, handler, context, payChannelOption));
    }

    /**
     * The result goes through SdkUtil.parseResult to PayResultCallback, which opens the
     * returned URL.
     */
    protected void handlePayResult(Context context, PayLoadingHandler handler, PayChannelOption payChannelOption, String result) {
        SdkUtil.parseResult(result,
                new PayResultCallback(this, context, payChannelOption, handler));
    }

    protected abstract String getPayUrl();

    protected abstract g buildParams(WelvarenTradeInfo tradeInfo, String payAmount, PayChannelOption payChannelOption);
}
