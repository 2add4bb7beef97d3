/*
 * Fills the inputs from the saved account on a clicked popup row, read from the row's
 * UserItemHolder tag; the popup is closed first, even when the tag is null.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
    final  AbstractLoginView owner;
    UserItemClickListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }
    @Override
    public void onClick(View paramView) {
        UserItemHolder holder = (UserItemHolder)paramView.getTag();
        owner.hidePop();
        if (holder != null)
            owner.setAutoUserToInputBar(holder.user);
    }
}
