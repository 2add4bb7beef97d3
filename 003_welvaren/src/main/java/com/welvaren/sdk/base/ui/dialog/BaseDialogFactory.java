/*
 * Builds a title-less, non-cancelable, full-screen translucent dialog for an activity.
 * createFullScreenDialog creates it and runs setupDialogWindow, which sizes the window to fill its
 * parent and then calls setupWindowSystemUi. Subclasses set content only afterward, because a
 * window feature must be requested before any content is added.
 */
package com.welvaren.sdk.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

class BaseDialogFactory {

	protected static Dialog createFullScreenDialog(Activity activity) {
		Dialog dialog = new Dialog(activity,
				android.R.style.Theme_Translucent);
		dialog.setCancelable(false);
		setupDialogWindow(activity, dialog);
		return dialog;
	}

	protected static void setupDialogWindow(Activity activity, Dialog dialog) {
		Window window = dialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		window.setAttributes(lp);
		setupWindowSystemUi(activity, window);
	}

	protected static void setupWindowSystemUi(Activity activity, Window window) {
		// On API 28 and above, the activity window's attributes are copied onto the dialog window,
		// overwriting the ones just set, and a fixed system UI visibility value is applied to the
		// decor view.
		if (Build.VERSION.SDK_INT >= 28) {
			window.setAttributes(activity.getWindow().getAttributes());
			window.getDecorView().setSystemUiVisibility(0x1406);
		}
	}

}
