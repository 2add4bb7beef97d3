/*
 * Handles a click in the dropdown list by storing the position as the panel's selection and hiding
 * the panel. It then reports the position to the panel's callback, if one is set.
 */
package com.welvaren.sdk.base.ui.input;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    final DropdownPanel owner;

    DropdownItemClickListener(DropdownPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedIndex = position;
        owner.hide();
        if (owner.callback != null) {
            owner.callback.onItemSelected(position);
        }
    }
}
