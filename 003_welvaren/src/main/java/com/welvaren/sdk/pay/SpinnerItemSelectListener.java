/*
 * Copies the label of the PayParams chosen in the adapter into owner.mycardPointField when a list
 * item is selected.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.list.PayItemAdapter;
import com.welvaren.sdk.base.ui.input.SelectionListener;
import com.welvaren.sdk.pay.order.PayParams;

class SpinnerItemSelectListener implements SelectionListener {
	final PayLayout owner;
	final PayItemAdapter adapter;
	
	SpinnerItemSelectListener(PayLayout owner, PayItemAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int position) {
		// The adapter's items must be PayParams, or this cast throws ClassCastException.
		final PayParams params = (PayParams) adapter.getItem(position);
		owner.mycardPointField.setText(params.getLabel());
	}

}
