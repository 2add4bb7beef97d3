package com.welvaren.sdk.base.ui.sheet;

/**
 * A tap outside the sheet asks to close it; the listener decides (e.g. by calling dismiss()).
 */
public interface SheetDismissListener {
	void onDismiss();
}
