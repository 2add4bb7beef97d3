/*
 * Handles the confirm button of the user-delete dialog. It closes the dialog and passes the
 * holder's user, packed as "deleteUser", to the owning view's listener with LoginCodes.getCode0()
 * and getCode102(). It then reloads the owner's user list, rechecks the drop button and refreshes
 * the list adapter.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final UserDeleteClickListener parent;
	final UserItemHolder holder;

	ConfirmDeleteListener(UserDeleteClickListener parent, UserItemHolder holder) {
		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// With no view listener, nothing is reported and the input field is kept, but the list is
		// still reloaded below.
		if (parent.owner.mViewListener != null) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams();
			params.addObj("deleteUser", holder.user);
			parent.owner.mViewListener.onClick(LoginCodes.getCode0(),
					LoginCodes.getCode102(), false, params);
			// clear the input field if it still shows the deleted user
			if (("" + parent.owner.inputBarUser.input.getText().toString())
					.equals(holder.user.username)) {
				parent.owner.inputBarUser.input.setText("");
			}
		}

		// Reload, drop-button check and adapter refresh run in this order, so the rows redraw from
		// the newly loaded list.
		parent.owner.loadUserList();
		parent.owner.checkDropButton();
		((BaseAdapter) parent.owner.lvUser.getAdapter()).notifyDataSetChanged();
	}

}
