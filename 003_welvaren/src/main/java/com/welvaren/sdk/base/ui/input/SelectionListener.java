/*
 * Receives the list position of the item picked in a dropdown.
 */
package com.welvaren.sdk.base.ui.input;

public interface SelectionListener {
	void onItemSelected(int index);
}
