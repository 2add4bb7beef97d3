/*
 * Routes the dialog's clicks by reference: confirm passes the trade, item name and channel to the
 * presenter's onPayChannelSelected, and close asks the presenter to dismiss.
 */
package com.welvaren.sdk.pay.dialog;

import android.view.View;

/**
 * 支付对话框的点击监听器
 *
 */
class PayDialogClickListener implements View.OnClickListener {
	final PayDialog callback;

	/**
	 *
	 * @param pay 支付对话框
	 */
	PayDialogClickListener(PayDialog pay) {
		callback = pay;
	}

	@Override
	public void onClick(View v) {
		if (v == callback.confirmButton) {// 确定按钮

			callback.presenter.onPayChannelSelected(callback.context,
					callback.tradeInfo, callback.itemName, callback.product);

		} else if (v == callback.closeButton) {// 关闭按钮

			callback.presenter.dismiss();
		}
	}
}
