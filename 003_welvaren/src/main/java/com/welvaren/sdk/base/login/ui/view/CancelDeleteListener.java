/*
 * Dialog button handler that only dismisses the dialog, leaving the user list and input field
 * untouched.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.content.DialogInterface;

class CancelDeleteListener implements
		DialogInterface.OnClickListener {

	final UserDeleteClickListener parent;

	CancelDeleteListener(UserDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
