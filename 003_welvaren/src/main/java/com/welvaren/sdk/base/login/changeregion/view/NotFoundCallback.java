package com.welvaren.sdk.base.login.changeregion.view;

/**
 * Switch-region opens the region picker in the same dialog; re-enter closes the dialog.
 */
class NotFoundCallback implements AccountNotFoundListener {
	final ChangeRegionDialog dialog;

	NotFoundCallback(ChangeRegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSwitchRegion() {
		this.dialog.showRegionView();
	}

	@Override
	public void onReenter() {
		this.dialog.dismiss();
	}
}
