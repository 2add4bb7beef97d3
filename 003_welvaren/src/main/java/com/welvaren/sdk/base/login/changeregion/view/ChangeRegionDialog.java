/*
 * Hosts a dialog whose centered white rounded panel shows one page at a time. It opens on
 * AccountNotFoundView, and showRegionView swaps the panel to ChangeRegionView. Each swap clears
 * the panel and drops the reference to the previous page before adding the new one. The three
 * region-page callbacks all dismiss the dialog, and show and dismiss act only when the dialog
 * exists and is in the matching state.
 */
package com.welvaren.sdk.base.login.changeregion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.login.changeregion.ChangeRegionView;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.UiUtils;

public class ChangeRegionDialog {
	Dialog dialog;

	private Context context;

	FrameLayout containerLayout;

	FrameLayout contentLayout;

	private ChangeRegionView regionView = null;

	private AccountNotFoundView notFoundView = null;

	public ChangeRegionDialog(final Context context) {
		// With a null context nothing is built and dialog stays null, so show and dismiss become
		// no-ops.
		if (context != null) {

			this.context = context;

			UiUtils.init(context);

			setupDialog(context);

			int corner = UiUtils.dp(5);

			containerLayout = new FrameLayout(this.context);
			FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			containerLayout.setBackgroundColor(Color.TRANSPARENT);
			containerLayout.setLayoutParams(containerParams);

			contentLayout = new FrameLayout(this.context);
			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentParams.gravity = Gravity.CENTER;
			// Landscape screens, where width exceeds height, get a 380 by 290 dp panel; otherwise
			// it is 330 by 290 dp. Either size replaces the MATCH_PARENT values set above.
			if (UiUtils.screenWidth > UiUtils.screenHeight) {
				contentParams.width = UiUtils.dp(380);
				contentParams.height = UiUtils.dp(290);
			} else {
				contentParams.width = UiUtils.dp(330);
				contentParams.height = UiUtils.dp(290);
			}
			contentLayout.setLayoutParams(contentParams);
			GradientDrawable dialogCommonDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
			dialogCommonDrawable.setCornerRadius(corner);
			contentLayout.setBackgroundDrawable(dialogCommonDrawable);

			containerLayout.addView(contentLayout);

			// The first page is added before the container becomes the dialog content, so the
			// dialog opens on it.
			showAccountNotFound();

			dialog.setContentView(containerLayout);

		}
	}

	private void setupDialog(Context context) {
		dialog = DialogFactory.create(context);
		// The back key can cancel the dialog, but touches outside the panel cannot.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DismissCallback(this));
		// Zero turns off the window's enter and exit animations.
		dialog.getWindow().setWindowAnimations(0);
	}

	public void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Nulling both fields keeps at most one page referenced, matching the single page left in the
	 * panel.
	 */
	private void clearContent() {
		if (this.contentLayout != null) {
			this.contentLayout.removeAllViews();
		}
		this.notFoundView = null;
		this.regionView = null;
	}

	private void showAccountNotFound() {
		if (this.context != null) {
			clearContent();
			notFoundView = new AccountNotFoundView(this.context);
			notFoundView.setListener(new NotFoundCallback(this));
			contentLayout.addView(notFoundView.getView());
		}

	}

	/**
	 * Package-private, so classes in this package can switch the panel to the region chooser;
	 * without a context it does nothing.
	 */
	final void showRegionView() {
		if (context != null) {
			clearContent();
			regionView = new ChangeRegionView(context);
			regionView.setListener(new RegionDialogCallback(this));
			contentLayout.addView(regionView.getView());
		}
	}
}
