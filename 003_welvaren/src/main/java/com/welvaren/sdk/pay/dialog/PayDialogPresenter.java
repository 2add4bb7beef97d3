/*
 * Presenter behind PayDialog, built on BasePayPresenter with the dialog and its loading handler.
 * It keeps the dialog as a BaseDialogView so the loading indicator can be shown over it, and its
 * dismiss and channel-selection actions both close the sheet through the handler.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.module.pay.dialog.base.BasePayPresenter;
import com.welvaren.sdk.pay.channel.option.PayChannelOption;
import com.welvaren.sdk.pay.platform.base.http.AbstractPayProcessor;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;

/**
 * 支付对话框业务类
 */
class PayDialogPresenter extends BasePayPresenter{

	private AbstractPayProcessor processor;
	private BaseDialogView dialogView;

	public PayDialogPresenter(PayDialogView host,
                              PayLoadingHandler handler) {
		super(host, handler);
		
		// The cast requires the host to also extend BaseDialogView, as PayDialog does; any other
		// PayDialogView implementation would throw ClassCastException here.
		dialogView = (BaseDialogView) host;
	}

	public void dismiss() {
		loadingHandler.dismissSheet();
	}

	/**
	 * Shows loading over the dialog while a processor is held; otherwise it hides loading.
	 */
	public void updateView() {
		if (processor != null) {
			loadingHandler.showLoading(dialogView);
		} else {
			loadingHandler.hideLoading();
		}
	}

	public void onPayChannelSelected(Context context,
                                     WelvarenTradeInfo tradeInfo, String itemName,
                                     PayChannelOption product) {
		// The sheet is dismissed before the channel's style is read.
		loadingHandler.dismissSheet();
		// 所选渠道在此不做额外处理
		switch (product.getStyle()) {
		default:
			break;
		}

	}
	


}
