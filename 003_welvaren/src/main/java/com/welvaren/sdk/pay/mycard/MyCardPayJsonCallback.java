package com.welvaren.sdk.pay.mycard;

import com.welvaren.sdk.LogDialogHelper;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.pay.webview.AlertDialogBuilder;
import com.welvaren.sdk.pay.webview.AlertDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

class MyCardPayJsonCallback implements ResultCallback {
    final MyCardPayCallback request;

    MyCardPayJsonCallback(MyCardPayCallback request) {
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        // On success the result is the message text shown to the user.
        showMessage((String) result);
    }

    @Override
    public void onFailure(String msg) {
        // This alert only closes itself, so the payment views stay open for another attempt.
        AlertDialogView dialog = new AlertDialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(msg)
                .setButtonText(StringRes.getString("确定"))
                .setButtonListener(new MyCardCloseListener(this)).build(
                        request.context);
        request.handler.showAlert(dialog, PayViewStyle.TYPE_CENTER);
    }

    @Override
    public void onException(Exception e) {
        // The retry resends step two with the stored order id and card details.
        request.handler.showRetry(new MyCardPayErrorRetryListener(this));
        SdkUtil.logInfo(e);

        LogDialogHelper.report(request.context, "0005", "MyCard解析出错", "e:" + e.toString(), true);
    }

    public void showMessage(String msg) {

        AlertDialogView dialog = new AlertDialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(msg)
                .setButtonText(StringRes.getString("确定"))
                .setButtonListener(new MyCardConfirmListener(this)).build(
                        request.context);
        // The cache is saved only on this success path, right after the alert is shown.
        request.handler.showAlert(dialog, PayViewStyle.TYPE_CENTER);

        // 执行存档
        PayChannelManager.getInstance().saveCache(request.context, request.product);
    }
}
