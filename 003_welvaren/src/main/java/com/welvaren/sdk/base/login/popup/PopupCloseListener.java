/*
 * Click handler that hides the popup of the AccountLoginView it was built with.
 */
package com.welvaren.sdk.base.login.popup;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {

    final AccountLoginView outer;

    PopupCloseListener(AccountLoginView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.hidePop();
    }

}
