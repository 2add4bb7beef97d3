/*
 * Routes a tap to the owning page's listener by comparing the tapped view's identity with the
 * page's two buttons; taps on other views, or with no listener set, are ignored.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
	final AccountNotFoundView owner;

	ViewClickListener(AccountNotFoundView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.listener != null) {
			if (view == this.owner.switchRegionButton) {
				this.owner.listener.onSwitchRegion();
			} else if (view == this.owner.reenterButton) {
				this.owner.listener.onReenter();
			}
		}
	}

}
