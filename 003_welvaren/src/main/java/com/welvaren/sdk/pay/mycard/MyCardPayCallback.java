/*
 * Receives the HTTP response to the second MyCard step, the card payment sent by sendCardPayment,
 * and keeps that call's arguments so it can be repeated. On success loading is hidden before the
 * text is parsed into MyCardPayJsonCallback. On a transport failure MyCardPayCallbackRetryListener
 * is installed so the same order id and card details can be resent.
 */
package com.welvaren.sdk.pay.mycard;

import android.content.Context;

import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.util.SdkUtil;

class MyCardPayCallback extends com.welvaren.xutils.d.a.d {
    @Override
    public void onSuccess(com.welvaren.xutils.d.i response) {
        handler.hideLoading();

        SdkUtil.parseResult((String) response.a, new MyCardPayJsonCallback(this));
    }

    @Override
    public void onFailure(com.welvaren.xutils.c.b error, String msg) {
        // This path only logs the error and installs the retry; it shows no toast and leaves
        // loading as it is.
        handler.setRetryListener(new MyCardPayCallbackRetryListener(this));
        SdkUtil.logInfo(error);
    }

    final MyCardPayment payment;
    final PayLoadingHandler handler;
    final Context context;

    final PayChannelOption product;
    final BaseDialogView dialog;
    final String orderId;
    final String cardNumber;
    final String cardPassword;

    MyCardPayCallback(MyCardPayment payment,
                      PayLoadingHandler handler, Context context,
                      PayChannelOption product, BaseDialogView dialog, String orderId,
                      String cardNumber, String cardPassword) {
        super();
        this.payment = payment;
        this.handler = handler;
        this.context = context;

        this.product = product;
        this.dialog = dialog;
        this.orderId = orderId;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
    }
}
