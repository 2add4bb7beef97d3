/*
 * Hides the owner's indicator in all three text-change callbacks, so any edit, including text set
 * from code, clears it both before and after the change.
 */
package com.welvaren.sdk.base.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class HideOnTextChangeWatcher implements TextWatcher {

    final DropdownInputField owner;

    HideOnTextChangeWatcher(DropdownInputField owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.views.indicator.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        owner.views.indicator.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.views.indicator.setVisibility(View.GONE);
    }
}
