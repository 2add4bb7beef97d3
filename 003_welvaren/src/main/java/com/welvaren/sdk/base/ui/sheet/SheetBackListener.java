package com.welvaren.sdk.base.ui.sheet;

/**
 * The back key while the sheet is up; the sheet itself stays until the listener closes it.
 */
public interface SheetBackListener {
	void onBack();
}
