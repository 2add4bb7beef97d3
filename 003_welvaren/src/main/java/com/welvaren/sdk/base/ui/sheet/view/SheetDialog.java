package com.welvaren.sdk.base.ui.sheet.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.sheet.SheetBackListener;
import com.welvaren.sdk.base.ui.sheet.SheetDismissListener;

/**
 * A panel over a dimmed screen, at the edge showAt names. Outside taps and the back key go to
 * the listeners, so the owner chooses when it closes; without a listener they close it.
 * The same sheet can show one page after another until release().
 */
public class SheetDialog {

	private final Activity activity;
	private SheetDismissListener dismissListener;
	private SheetBackListener backListener;
	private Dialog dialog;
	private FrameLayout holder;

	public SheetDialog(Activity activity, SheetDismissListener dismissListener, SheetBackListener backListener) {
		this.activity = activity;
		this.dismissListener = dismissListener;
		this.backListener = backListener;
	}

	/**
	 * Shows content at gravity (e.g. Gravity.BOTTOM) over the activity, as wide as parent once
	 * parent is laid out, else full width.
	 */
	public void showAt(View content, ViewGroup parent, int gravity) {
		if (activity.isFinishing()) {
			return;
		}
		if (dialog == null) {
			FrameLayout root = new FrameLayout(activity);
			root.setBackgroundColor(0x99000000);
			root.setOnClickListener(v -> {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				} else {
					dismiss();
				}
			});
			holder = new FrameLayout(activity);
			// Taps on the panel stay in it and do not reach the dimmed area.
			holder.setClickable(true);
			root.addView(holder);
			dialog = DialogFactory.create(activity);
			dialog.setContentView(root);
			dialog.setOnKeyListener((d, keyCode, event) -> {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (backListener != null) {
						backListener.onBack();
					} else {
						dismiss();
					}
				}
				return true;
			});
		}
		holder.removeAllViews();
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		holder.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
		holder.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Closes the sheet and lets go of its page and listeners.
	 */
	public void release() {
		dismiss();
		if (holder != null) {
			holder.removeAllViews();
		}
		dialog = null;
		holder = null;
		dismissListener = null;
		backListener = null;
	}
}
