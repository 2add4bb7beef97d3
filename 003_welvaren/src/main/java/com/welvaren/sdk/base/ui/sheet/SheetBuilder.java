/*
 * Gathers the activity and two listeners for a SheetDialog; each setter returns the builder so
 * calls chain, and build passes whatever was set, null for a listener never set.
 */
package com.welvaren.sdk.base.ui.sheet;

import android.app.Activity;

import com.welvaren.sdk.base.ui.sheet.view.SheetDialog;

/**
 * Builds a SheetDialog: SheetBuilder.create(activity).setDismissListener(..).setBackListener(..).build().
 */
public class SheetBuilder {

	private final Activity activity;
	private SheetDismissListener dismissListener;
	private SheetBackListener backListener;

	private SheetBuilder(Activity activity) {
		this.activity = activity;
	}

	public static SheetBuilder create(Activity activity) {
		return new SheetBuilder(activity);
	}

	public SheetBuilder setDismissListener(SheetDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	public SheetBuilder setBackListener(SheetBackListener listener) {
		this.backListener = listener;
		return this;
	}

	/**
	 * Each call makes a new dialog; calling it twice gives two sheets.
	 */
	public SheetDialog build() {
		return new SheetDialog(activity, dismissListener, backListener);
	}
}
