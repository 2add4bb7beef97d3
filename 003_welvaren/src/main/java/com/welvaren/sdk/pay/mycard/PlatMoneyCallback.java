/*
 * Receives the reply to the plat-money pay request. On success it hides the loading view and
 * passes the body string to SdkUtil.parseResult, which reports back through
 * PlatMoneyResultCallback. On failure it leaves the loading view in place and installs a retry
 * listener instead. Every argument of the original execute call is kept in these fields so a retry
 * can repeat that call exactly.
 */
package com.welvaren.sdk.pay.mycard;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.a.d;

class PlatMoneyCallback extends d {
    final PayLoadingHandler handler;
    final WelvarenTradeInfo tradeInfo;
    final Context context;
    final PayChannelOption callback;
    final BaseDialogView dialog;
    final String amount;
    /**
     * The processor that sent the request; RetryPayClickListener calls its execute again.
     */
    final PlatMoneyPayProcessor owner;

    PlatMoneyCallback(PlatMoneyPayProcessor owner, PayLoadingHandler handler, WelvarenTradeInfo tradeInfo, Context context, PayChannelOption callback, BaseDialogView dialog, String amount) {
        this.owner = owner;
        this.handler = handler;
        this.tradeInfo = tradeInfo;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onSuccess(i response) {
        handler.hideLoading();
        /**
         * 支付完成后结果提示
         */
        SdkUtil.parseResult((String) response.a, new PlatMoneyResultCallback(this));
    }

    @Override
    public void onFailure(b error, String msg) {
        // Loading is not hidden on this path. When RetryPayClickListener is clicked, it reruns
        // owner.execute with the fields stored here.
        handler.setRetryListener(new RetryPayClickListener(this));
    }
}
