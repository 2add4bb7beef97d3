/*
 * Closes the owning ChangeRegionDialog however the region chooser finishes: back, cancel and
 * confirm all lead to the same dismiss.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import com.welvaren.sdk.base.login.changeregion.RegionSelectListener;

class RegionDialogCallback implements RegionSelectListener {
	final ChangeRegionDialog dialog;

	RegionDialogCallback(ChangeRegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onBack() {
		this.dialog.dismiss();
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
	}

}
