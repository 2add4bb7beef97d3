/*
 * Callbacks a DropdownPanel fires when it is shown, when it is hidden, or when an item is clicked.
 */
package com.welvaren.sdk.base.ui.input;

public interface DropdownPanelListener {

    void onPanelShown();

    void onItemSelected(int index);

    void onPanelHidden();
}
