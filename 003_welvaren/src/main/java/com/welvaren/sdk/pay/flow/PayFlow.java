/*
 * Drives one pay session on a PayDialogHost: pay pushes the channel page and wires its
 * channel-list updates, and onBackPressed decides what back does. Back first cancels loading, then
 * closes the sheet, then pops to the previous page. Only on the first page does it either close
 * the host or ask for confirmation.
 */
package com.welvaren.sdk.pay.flow;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.thirdpay.channel.page.base.PayContext;
import com.welvaren.sdk.thirdpay.channel.page.select.ChannelPage;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.thirdpay.channel.ui.view.DialogBuilder;
import com.welvaren.sdk.thirdpay.channel.ui.view.PayDialogView;
import com.welvaren.sdk.pay.channel.filter.ChannelFilter;

class PayFlow {

    protected PayContext page;
    protected PayDialogHost host;
    /**
     * Set only in pay when the trade is a direct pay; it makes back on the first page close the
     * host without a prompt.
     */
    private boolean exitConfirmed = false;

    public PayFlow(PayHost page, PayDialogHost host) {
        this.host = host;
        this.page = page;
    }

    public void pay(Context context, WelvarenTradeInfo tradeInfo) {
        if (ChannelFilter.isDirectPay(tradeInfo)) {
            exitConfirmed = true;
        }

        //渠道选择
        ChannelPage channel = new ChannelPage(context);
        host.pushPage(channel);
        channel.setTradeInfo(tradeInfo);
        channel.setUpdateListener(new ChannelUpdateListener(this, channel));
    }

    public boolean onBackPressed(Activity activity) {
        if (host.isLoading()) {
            // The loading page gets its own onBack before its loading view is replaced by its
            // content.
            if (host.currentPageOrNull() != null) {
                host.currentPageOrNull().onBack();
            }
            host.hideLoading();
            return true;
        } else if (host.isSheetShowing()) {
            host.dismissSheet();
            return true;
        } else if (host != null && host.hasPreviousPage()) {
            host.popPage();
            return true;
        }
        if (exitConfirmed) {
            host.close();
        } else {
            // Exit prompt: the continue button only closes this centered dialog, while the confirm
            // button closes the host and reports a failed purchase.
            PayDialogView dialogView = new DialogBuilder()
                    .setTitle(StringRes.getText("温馨提示"))
                    .setMessage(StringRes.getText("本次支付未完成，确认退出本次支付？"))
                    .setSecondaryText(StringRes.getText("继续支付"))
                    .setPrimaryText(StringRes.getText("确认退出"))
                    .setSecondaryListener(new CenterPayListener(this))
                    .setPrimaryListener(new FlowCloseListener(this))
                    .build(activity);
            host.show(dialogView, PayViewStyle.TYPE_CENTER);
        }
        // Every branch returns true, so back is always treated as handled.
        return true;
    }
}
