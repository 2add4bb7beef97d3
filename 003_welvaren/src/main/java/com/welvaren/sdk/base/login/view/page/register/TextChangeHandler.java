/*
 * On the first edit to either input bar of the register page, marks both bars as modified, clears
 * the password and hides its clear button. Later edits leave the fields alone.
 */
package com.welvaren.sdk.base.login.view.page.register;

import android.view.View;

import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.TextChangeListener;

class TextChangeHandler implements TextChangeListener {
	
    final RegisterView owner;

    TextChangeHandler(RegisterView view) {
        owner = view;
    }

	@Override
	public boolean onTextChange(Dimens v, CharSequence text) {
		if (!owner.inputBarUser.modified || !owner.inputBarPsw.modified) {
			// Both flags are set before the clear, so any change callback raised by setText("")
			// finds them true and skips this block.
			owner.inputBarUser.modified = true;
			owner.inputBarPsw.modified = true;
			owner.inputBarPsw.editText.setText("");
			owner.inputBarPsw.clearButton.setVisibility(View.GONE);
			// Returns true only for that first edit, and only when it came from the password bar.
			// Every other call returns false.
			if (v == owner.inputBarPsw)
				return true;
		}
		return false;
	}
}
