/*
 * Receives the HTTP response to the first MyCard step, the order-id request sent by
 * MyCardPayment.execute. If the response value cast to a string is exactly "invalid_token",
 * loading is hidden and a re-login toast ends the flow. Any other text is parsed into
 * MyCardOrderJsonCallback, which continues to the card payment. A transport failure installs
 * MyCardOrderErrorRetryListener, which reruns execute with the inputs stored here.
 */
package com.welvaren.sdk.pay.mycard;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;
import com.welvaren.sdk.util.SdkUtil;

class MyCardOrderCallback extends com.welvaren.xutils.d.a.d {
    @Override
    public void onSuccess(com.welvaren.xutils.d.i response) {
        String text = (String) response.a;
        if (text.equals("invalid_token")) {//Token无效
            dialogHandler.hideLoading();

            SdkUtil.showToast(context, StringRes.getString("验证已过期，请重新登录"));
        } else {
            SdkUtil.parseResultObject(text, new MyCardOrderJsonCallback(this));
        }
    }

    @Override
    public void onFailure(com.welvaren.xutils.c.b error, String msg) {
        // Loading is not hidden on this path; the retry listener installed on the handler repeats
        // the order request with the stored card data, and the toast shows the failure message.
        dialogHandler.setRetryListener(new MyCardOrderErrorRetryListener(this));
        SdkUtil.logInfo(error);
        SdkUtil.showToast(context, msg);
    }

    /**
     * These copies of execute's arguments let a retry call execute unchanged and pass the card
     * number, password, channel and dialog on to the payment step.
     */
    final MyCardPayment payment;
    final PayLoadingHandler dialogHandler;
    final Context context;
    final BaseDialogView dialog;
    final String cardNumber;
    final String cardPassword;
    final PayChannelOption product;
    final WelvarenTradeInfo tradeInfo;

    MyCardOrderCallback(MyCardPayment payment,
                        PayLoadingHandler dialogHandler, Context context,
                        BaseDialogView dialog, String cardNumber,
                        String cardPassword, PayChannelOption product,
                        WelvarenTradeInfo tradeInfo) {

        super();
        this.payment = payment;
        this.dialogHandler = dialogHandler;
        this.context = context;

        this.dialog = dialog;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        this.product = product;
        this.tradeInfo = tradeInfo;
    }
}
