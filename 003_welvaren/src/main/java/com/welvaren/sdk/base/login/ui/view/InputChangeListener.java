/*
 * Watches both input bars. On the first change after a saved account was filled in, it marks both
 * bars as edited and clears the password, so a masked saved login becomes a typed one.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

import com.welvaren.sdk.base.ui.input.widget.Dimens;
import com.welvaren.sdk.base.ui.input.widget.TextChangeListener;

class InputChangeListener implements TextChangeListener {
    final AbstractLoginView owner;
    InputChangeListener(AbstractLoginView abstractLoginView){
        this.owner = abstractLoginView;
    }
    @Override
    public boolean onTextChange(Dimens dimens, CharSequence seq) {
        if ((!owner.inputBarUser.edited) || (!owner.inputBarPsw.edited)) {
            if ((dimens == owner.inputBarPsw) && (owner.PSW_MASK.equals(seq.toString())))
                return true;
            owner.inputBarUser.edited = true;
            // Both flags are set before the password is cleared, so the change that the clear
            // fires finds both bars edited and returns false.
            owner.inputBarPsw.edited = true;
            owner.inputBarPsw.input.setText("");
            owner.inputBarPsw.clearButton.setVisibility(View.GONE);
            return dimens == owner.inputBarPsw;
        }
        return false;
    }
}
