/*
 * Turns the parsed plat-money pay result into UI. Success lowers the cached balance, shows a
 * confirmation dialog whose button closes the pay UI, saves the channel option and marks the
 * purchase as finished successfully. Failure shows the server message with a button that dismisses
 * the dialog. An exception is logged and shown as a network-error toast.
 */
package com.welvaren.sdk.pay.mycard;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.pay.PurchaseResult;
import com.welvaren.sdk.pay.channel.PayChannelManager;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.thirdpay.channel.ui.view.DialogBuilder;
import com.welvaren.sdk.thirdpay.channel.ui.view.PayDialogView;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.callback.ResultCallback;

/**
 * 支付完成后结果提示实现
 */
class PlatMoneyResultCallback implements ResultCallback {
    final PlatMoneyCallback parent;

    PlatMoneyResultCallback(PlatMoneyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        showSuccessDialog((String) result);
    }

    @Override
    public void onFailure(String result) {
        PayDialogView dialog = new DialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(result)
                .setPrimaryText(StringRes.getString("继续支付"))
                .setPrimaryListener(new PayAgainClickListener(this))
                .build(parent.context);
        parent.handler.show(dialog, PayViewStyle.TYPE_CENTER);
    }

    @Override
    public void onException(Exception e) {
        SdkUtil.logInfo(e);
        SdkUtil.showToast(parent.context, StringRes.getString("网络异常，请重新加载"));

    }

    public void showSuccessDialog(String result) {
        //重置余额值
        String currentAmount = String.valueOf(PayChannelManager.getInstance().getAmount() - Double.parseDouble(parent.tradeInfo.money) * 100);
        PayChannelManager.getInstance().setAmount(currentAmount);

        PayDialogView dialog = new DialogBuilder()
                .setTitle(StringRes.getString("提示"))
                .setMessage(StringRes.getString("本次支付完成"))
                .setPrimaryText(StringRes.getString("我知道了"))
                .setPrimaryListener(new ConfirmClickListener(this))
                .build(parent.context);

        PayChannelManager.getInstance().saveCache(parent.context, parent.callback);
        parent.handler.show(dialog, PayViewStyle.TYPE_CENTER);
        // PurchaseResult.finish is called only on this success path; onFailure and onException do
        // not call it.
        PurchaseResult.finish(true);
    }
}
