/*
 * Submits the owning register page when the keyboard reports the Done action. Returning true
 * consumes that action, and other actions return false so the default handling still runs.
 */
package com.welvaren.sdk.base.login.view.page.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final RegisterView owner;
    EditorActionHandler(RegisterView view) {
        owner = view;
    }
    
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
	    if (actionId == EditorInfo.IME_ACTION_DONE) {
	    	owner.submit();
	        handled = true;
	    }
		return handled;
	}

}
