/*
 * Text watcher that hides the amount selector's indicator on every change and, once the text has
 * changed, reloads owner.currentParams for the selected option, shows the amount info view with
 * its currency label and range, resets amountEdit to the minimum and selects that minimum.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welvaren.sdk.StringRes;

class AmountInputWatcher implements TextWatcher {
	final PayLayout owner;
	
	AmountInputWatcher(PayLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.amountSelector.setIndicatorVisibility(View.GONE);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		owner.amountSelector.setIndicatorVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The changed text is not read: parameters come from amountSelector's text, and amountEdit
		// is overwritten with their minimum a few lines below.
		owner.selectedAmount = owner.amountSelector.getText();
		owner.currentParams = DefaultPayManager.getInstance().getParams(owner.selectedAmount);

		owner.amountSelector.setIndicatorVisibility(View.GONE);
		owner.amountInfoView.setVisibility(View.VISIBLE);
		// The label reads "<text> (<label>)". The range label reads
		// "(<minAmount>—<maxAmount>)".
		owner.amountLabel.setText(StringRes.get("輸入金額") + " ("
				+ owner.currentParams.getCurrencyCode() + ")");
		owner.amountEdit.setText(owner.currentParams.getMinAmount());
		owner.amountRangeLabel.setText("("
				+ owner.currentParams.getMinAmount() + "—" + owner.currentParams.getMaxAmount() +")");
		owner.selectAmount(owner.amountEdit.getText().toString(), owner.currentParams.getCurrencyCode());

	}



}
