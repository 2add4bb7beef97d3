/*
 * Click handler that steps owner.amountEdit down by 10, clamped at currentParams' minimum, and
 * greys out and disables btnMinus once the amount is already at or under that minimum. Whether the
 * button is enabled is decided from the field's value before this click's subtraction, so its
 * state reflects the previous step and catches up on the following click.
 */
package com.welvaren.sdk.pay;

import android.graphics.Color;
import android.view.View;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.LongClickButton;

class AmountButtonClickListener implements View.OnClickListener {
	final PayLayout owner;
	final LongClickButton btnMinus;
	
	AmountButtonClickListener(PayLayout owner, LongClickButton btnMinus) {
		this.owner = owner;
		this.btnMinus = btnMinus;
	}

	@Override
	public void onClick(View view) {
		String newValue = "";

		String amount = "";
		if ("".equals(owner.amountEdit.getText().toString())) {
			amount = owner.currentParams.getMinAmount();
		} else if (Double.parseDouble(owner.amountEdit.getText().toString()) <= Double
				.parseDouble(owner.currentParams.getMinAmount())) {
			// 已达最小金额，禁用按钮
			amount = owner.currentParams.getMinAmount();
			btnMinus.setTextColor(Color.GRAY);
			btnMinus.setEnabled(false);
		} else {
			btnMinus.setTextColor(LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK);
			btnMinus.setEnabled(true);
			amount = String.valueOf(Double.parseDouble(owner.amountEdit.getText()
					.toString()));
		}

		// The next value is MarketHelper.subtract of the base value and "10".
		newValue = String.valueOf(MarketHelper.subtract(amount,
				"10"));

		// With a minimum of 10, text 25 gives 25.0 minus 10, which is not below 10, so it is
		// written; text 15 gives 5, under 10, so the minimum is written and owner.defaultAmount is
		// selected.
		if (Double.parseDouble(newValue) >= Double
				.parseDouble(owner.currentParams.getMinAmount())) {
			owner.amountEdit.setText(newValue);
			owner.selectAmount(owner.amountEdit.getText().toString(), owner.currentParams.getCurrencyCode());
		} else {
			owner.amountEdit.setText(owner.currentParams.getMinAmount());
			owner.selectAmount(owner.defaultAmount, owner.currentParams.getCurrencyCode());
		}
	}
}
