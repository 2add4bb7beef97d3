/*
 * Toggles the owning field's dropdown panel each time the arrow icon is clicked.
 */
package com.welvaren.sdk.base.ui.input;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final DropdownInputField owner;

    ExpandClickListener(DropdownInputField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dropdownPanel.toggle();
    }
}
