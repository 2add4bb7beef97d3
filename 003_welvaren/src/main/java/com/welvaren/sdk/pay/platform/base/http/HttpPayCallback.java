/*
 * Generic reply handler for HttpPayProcessor requests. On success it hides loading and passes the
 * body string back to the processor's handlePayResult, so a subclass can override how results are
 * handled. On failure it hides loading and shows a network-error toast.
 */
package com.welvaren.sdk.pay.platform.base.http;

import android.content.Context;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.d.a.d;

class HttpPayCallback extends d {
    final HttpPayProcessor processor;
    final PayLoadingHandler handler;
    final Context context;
    final PayChannelOption callback;

    HttpPayCallback(HttpPayProcessor processor, PayLoadingHandler handler, Context context, PayChannelOption callback) {
        this.processor = processor;
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(i response) {
        handler.hideLoading();
        processor.handlePayResult(context, handler, callback, (String) response.a);
    }

    @Override
    public void onFailure(b error, String msg) {
        handler.hideLoading();
        // No retry is offered here, unlike PlatMoneyCallback.
        SdkUtil.showToast(context, StringRes.getString("网络异常，请重新加载"));
    }
}
