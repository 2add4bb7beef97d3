package com.welvaren.sdk.base.login.ui.view;

import android.app.AlertDialog;
import android.view.View;

import com.welvaren.sdk.StringRes;

class UserDeleteClickListener implements View.OnClickListener{
    final AbstractLoginView owner;
    UserDeleteClickListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }
    @Override
    public void onClick(View v) {
        // Each delete button must carry a UserItemHolder tag; a placeholder row without a user
        // does nothing, since the message reads holder.user.
        UserItemHolder holder = (UserItemHolder)v.getTag();
        if (holder.user == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setMessage(StringRes.getString("確定刪除用戶") + holder.user.username + "?");
        // The holder is passed on to the confirm listener; the cancel listener gets only this
        // listener.
        builder.setPositiveButton(StringRes.getString("確定"), new ConfirmDeleteListener(this,holder));
        builder.setNegativeButton(StringRes.getString("取消"), new CancelDeleteListener(this));
        builder.show();
    }
}
