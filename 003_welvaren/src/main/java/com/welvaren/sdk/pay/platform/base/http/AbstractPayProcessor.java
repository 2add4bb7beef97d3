/*
 * Declares the execute contract shared by the pay processors here. HttpPayProcessor implements it
 * as a template over a URL and parameters, while PlatMoneyPayProcessor implements it directly.
 */
package com.welvaren.sdk.pay.platform.base.http;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.BasePayHandler;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;

public abstract class AbstractPayProcessor extends BasePayHandler {

    public abstract void execute(Context context, BaseDialogView dialog, PayLoadingHandler handler, WelvarenTradeInfo tradeInfo, String payAmount, PayChannelOption payOption);

}
