/*
 * Lowers the amount in owner.amountEdit by 10 on each onRepeat call, clamped to currentParams'
 * minimum, and passes the result to owner.selectAmount with the current currency code.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.RepeatListener;

class AddPointsAction implements RepeatListener {
	final PayLayout owner;
	
	AddPointsAction(PayLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onRepeat() {
		String newValue = "";

		// Base value: empty text or anything under the minimum becomes the minimum; otherwise the
		// text is reparsed, so "25" becomes "25.0" before the subtraction.
		String amount = "";
		if ("".equals(owner.amountEdit.getText().toString())) {
			amount = owner.currentParams.getMinAmount();
		} else if (Double.parseDouble(owner.amountEdit.getText().toString()) < Double
				.parseDouble(owner.currentParams.getMinAmount())) {
			amount = owner.currentParams.getMinAmount();
		} else {
			amount = String.valueOf(Double.parseDouble(owner.amountEdit.getText()
					.toString()));
		}

		// The next value is MarketHelper.subtract of the base value and "10".
		newValue = String.valueOf(MarketHelper.subtract(amount,
				"10"));

		if (Double.parseDouble(newValue) >= Double
				.parseDouble(owner.currentParams.getMinAmount())) {
			owner.amountEdit.setText(newValue);
			owner.selectAmount(owner.amountEdit.getText().toString(), owner.currentParams.getCurrencyCode());
		} else {
			// Clamping writes the minimum into the field but selects owner.defaultAmount rather
			// than the minimum.
			owner.amountEdit.setText(owner.currentParams.getMinAmount());
			owner.selectAmount(owner.defaultAmount, owner.currentParams.getCurrencyCode());

		}
	}

}
