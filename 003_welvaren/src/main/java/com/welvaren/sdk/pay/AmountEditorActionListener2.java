/*
 * Editor-action handler for the amount field: on Send, Done or an Enter key-down it refreshes
 * owner.currentParams from the selector's text, replaces empty or below-minimum input with the
 * minimum while telling the user by toast, and otherwise selects the typed amount. After that, for
 * any editor action, the pay button is enabled once the field holds more than the minimum.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.login.LoginBasePage;

class AmountEditorActionListener2 implements TextView.OnEditorActionListener {
	final PayLayout owner;
	
	AmountEditorActionListener2(PayLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEND)
				|| (actionId == EditorInfo.IME_ACTION_DONE)
				|| (null != event
				// 如果第一个不满足则判断是否为回车键
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
				.getAction() == KeyEvent.ACTION_DOWN)) {
			String amount = owner.amountEdit.getText().toString();
			// currentParams is refetched from DefaultPayManager before any minimum is read, so the
			// checks use the option currently shown in amountSelector.
			owner.selectedAmount = owner.amountSelector.getText();
			owner.currentParams = DefaultPayManager.getInstance().getParams(
					owner.selectedAmount);
			if ("".equals(amount) || amount == null || amount.length() == 0) {
				Toast
						.makeText(
								owner.context,
								StringRes.get("輸入金額不能小於")
										+ owner.currentParams.getMinAmount()
										+ "," + StringRes.get("已自動調整"),
								Toast.LENGTH_SHORT).show();

				owner.amountEdit.setText(owner.currentParams.getMinAmount());
                owner.selectAmount(owner.currentParams.getMinAmount(), owner.currentParams.getCurrencyCode());
			} else {
				// Non-numeric input throws here and is only logged, leaving the field and the
				// selection unchanged.
				try {

					if (Double.parseDouble(amount) < Double.parseDouble(owner.currentParams
							.getMinAmount())) {
						Toast.makeText(
								owner.context,
								StringRes.get("輸入金額不能小於")
										+ owner.currentParams.getMinAmount()
										+ "," + StringRes.get("已自動調整"),
								Toast.LENGTH_SHORT).show();
						owner.amountEdit.setText(owner.currentParams.getMinAmount());
                        owner.selectAmount(owner.currentParams.getMinAmount(), owner.currentParams.getCurrencyCode());
					} else { // 仅仅选中金额
						owner.selectAmount(amount, owner.currentParams.getCurrencyCode());
					}
				} catch (Exception r) {
					r.printStackTrace();
				}
			}
		}

		// Runs for every editor action, not only the ones above; an amount equal to the minimum
		// does not enable the button, and nothing here disables it.
		String amount = owner.amountEdit.getText().toString();
		try {
			if (Double.parseDouble(amount) > Double.parseDouble(owner.currentParams
					.getMinAmount())) {
				owner.payButton.setTextColor(LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK);
				owner.payButton.setEnabled(true);
			}
		} catch (NumberFormatException r) {
			r.printStackTrace();
		}

		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
