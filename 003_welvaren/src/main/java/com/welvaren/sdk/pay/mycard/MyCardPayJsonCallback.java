/*
 * Turns the parsed card-payment result into a centred message dialog, built with DialogBuilder and
 * shown through the loading handler. Success shows the returned message with
 * MyCardConfirmListener, caches the channel and finishes the purchase as successful. Failure shows
 * the error with MyCardCloseListener only. A parse exception installs MyCardPayErrorRetryListener
 * and reports code 0005.
 */
package com.welvaren.sdk.pay.mycard;

import com.welvaren.sdk.LogDialogHelper;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.pay.PurchaseResult;
import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.thirdpay.channel.ui.view.DialogBuilder;
import com.welvaren.sdk.thirdpay.channel.ui.view.PayDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

class MyCardPayJsonCallback implements ResultCallback {
    final MyCardPayCallback request;

    MyCardPayJsonCallback(MyCardPayCallback request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        // The success result is cast to String, so the parser has to deliver the message text
        // itself.
        showMessage((String) result);
    }

    @Override
    public void onFailure(String msg) {
        PayDialogView dialog = new DialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(msg)
                .setPrimaryText(StringRes.getString("确定"))
                .setPrimaryListener(new MyCardCloseListener(this)).build(
                        request.context);
        request.handler.show(dialog, PayViewStyle.TYPE_CENTER);
    }

    @Override
    public void onException(Exception e) {
        request.handler.setRetryListener(new MyCardPayErrorRetryListener(this));
        SdkUtil.logInfo(e);

        LogDialogHelper.report(request.context, "0005", "MyCard解析出错", "e:" + e.toString(), true);
    }

    public void showMessage(String msg) {

        PayDialogView dialog = new DialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(msg)
                .setPrimaryText(StringRes.getString("确定"))
                .setPrimaryListener(new MyCardConfirmListener(this)).build(
                        request.context);
        request.handler.show(dialog, PayViewStyle.TYPE_CENTER);

        // 执行存档
        PayChannelManager.getInstance().saveCache(request.context, request.product);
        // The purchase is reported as finished once the dialog is shown and the channel is cached,
        // before the user presses OK.
        PurchaseResult.finish(true);
    }
}
