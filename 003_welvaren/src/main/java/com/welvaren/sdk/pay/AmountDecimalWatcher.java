/*
 * Keeps the amount field within currentParams' maximum and to at most two decimal places by
 * deleting characters from the Editable in afterTextChanged.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

/*
* 限制输入后两位小数
* */
class AmountDecimalWatcher implements TextWatcher {
	final PayLayout owner;

	AmountDecimalWatcher(PayLayout owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// 检查当前输入的值是否大于最大金额
		try {
			// Over the maximum, the last character is removed; any exception in this check, such
			// as unparsable text, is swallowed so the decimal trim below still runs.
			String max = owner.currentParams.getMaxAmount();
			if (max == null) {
				owner.maxAmount = "500000000";
			}
			if (Double.parseDouble(s.toString()) > Double.parseDouble(max)) {
				s.delete(s.toString().length() - 1, s.toString().length());
			}
		} catch (Exception e) {
		}
		// str was read before any deletion above. For "12.345", pos is 2 and three digits follow,
		// so the character at index 5 is removed, leaving "12.34".
		int pos = str.indexOf(".");
		if (pos > 0) {
			if (str.length() - pos - 1 > 2) {
				s.delete(pos + 3, pos + 4);
			}
		}
	}

}
