/*
 * Adapts panel events for a DropdownInputField. Item picks go to the field's SelectionListener
 * when one is set, and showing or hiding the panel switches the arrow icon between its up and down
 * images.
 */
package com.welvaren.sdk.base.ui.input;

class DropdownPanelCallback implements DropdownPanelListener {

    final DropdownInputField owner;

    DropdownPanelCallback(DropdownInputField owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onItemSelected(index);
        }
    }

    @Override
    public void onPanelShown() {
        owner.views.arrowIcon.setImageDrawable(owner.views.iconUp);
    }

    @Override
    public void onPanelHidden() {
        owner.views.arrowIcon.setImageDrawable(owner.views.iconDown);
    }
}
