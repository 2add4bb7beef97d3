package com.welvaren.sdk.pay.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.dialog.OverlayDialogFactory;
import com.welvaren.sdk.pay.PurchaseResult;
import com.welvaren.sdk.thirdpay.channel.ui.view.DialogBuilder;

/**
 * 构造支付渠道菜单栏
 */
public class PayChannelDialog {
    /**
     * Static state read by the click listeners. tradeInfo is overwritten on every show call.
     */
    static WelvarenTradeInfo tradeInfo;
    static Dialog dialog;
    private static Context owner;

    public static void show(Context context, WelvarenTradeInfo tradeInfo) {
        // Non-Activity contexts show nothing.
        if (context instanceof Activity) {
            PayChannelDialog.tradeInfo = tradeInfo;
            // The dialog is built once per Activity, with listeners bound to it. Later calls from
            // the same Activity reuse it and only update tradeInfo.
            if (null == dialog || owner != context) {
                owner = context;
                View rootView = new DialogBuilder()
                        .setTitle(StringRes.getText("提示"))
                        .setMessage(StringRes.getText("请选择支付渠道"))
                        .setPrimaryText("Google Play")
                        .setPrimaryListener(new GooglePayClickListener(context))
                        .setSecondaryText(StringRes.getText("其他"))
                        .setSecondaryListener(new OtherChannelListener(context))
                        .setCancelable(true)
                        .setCancelListener(new ChannelCancelListener())
                        .build(context)
                        .getRootView();
                dialog = OverlayDialogFactory.createOverlayDialog((Activity) context, rootView, true);
                dialog.setCancelable(true);
                // The back key closes the chooser as the cancel icon does: the pay failed.
                dialog.setOnCancelListener(d -> PurchaseResult.finish(false));
            }
            dialog.show();
        }
    }
}
