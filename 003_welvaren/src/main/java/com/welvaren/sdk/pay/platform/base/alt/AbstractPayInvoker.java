/*
 * Declares a pay handler contract whose execute takes a unit price and a price unit along with the
 * trade info, instead of the single amount taken by AbstractPayProcessor. The request field and
 * getRequest come from BasePayHandler.
 */
package com.welvaren.sdk.pay.platform.base.alt;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.BasePayHandler;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;

public abstract class AbstractPayInvoker extends BasePayHandler {

	public abstract void execute(Context context, BaseDialogView dialog, PayLoadingHandler handler, String unitPrice, String priceUnit, WelvarenTradeInfo tradeInfo, PayChannelOption payOption);

}
