/*
 * Submits the login from the keyboard: the Done action calls the owner's doSubmit and reports the
 * action as handled, while any other action returns false.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {
    final AbstractLoginView owner;
    PasswordEditorListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }
    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        boolean ret = false;
        if (paramInt == EditorInfo.IME_ACTION_DONE) {
            owner.doSubmit();
            ret = true;
        }
        return ret;
    }
}
