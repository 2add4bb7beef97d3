/*
 * When the change-region dialog is dismissed, this listener logs the event and removes every view
 * from the dialog's contentLayout, if that layout exists.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.content.DialogInterface;

import com.welvaren.sdk.log.BaseSdkLogger;

/**
 * Detaches the page shown when the dialog goes away.
 */
class DismissCallback implements DialogInterface.OnDismissListener {
	final ChangeRegionDialog dialog;

	DismissCallback(ChangeRegionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		BaseSdkLogger.info("change region dialog dismissed");
		// Clearing the views leaves the container empty for the next page the dialog puts in it.
		if (this.dialog.contentLayout != null) {
			this.dialog.contentLayout.removeAllViews();
		}
	}
}
