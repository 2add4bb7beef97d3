/*
 * Long-pressing the drop arrow shows the loaded saved accounts in a dialog; returning true
 * consumes the long press on any view.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

class UserListLongClickListener implements View.OnLongClickListener {
    final AbstractLoginView owner;

    UserListLongClickListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }
    @Override
    public boolean onLongClick(View paramView) {
        if (paramView == owner.inputBarUser.dropArrow)
            owner.showUserList();
        return true;
    }
}
