/*
 * Toggles the saved-account popup when the drop arrow is clicked: an open popup is hidden, and a
 * closed one is shown with a freshly loaded user list.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

class DropClickListener implements View.OnClickListener {
    final AbstractLoginView owner;
    DropClickListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }

    @Override
    public void onClick(View paramView) {
        if (owner.isShowingPop()) {
            owner.hidePop();
        } else {
            owner.showPop();
        }
    }
}
