package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-screen, untitled, see-through dialogs that the SDK's screens fill with their own layout.
 * The caller sets cancelable, listeners and content.
 */
public class DialogFactory {

	public static Dialog create(Context context) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Keeps the game's immersive flags (hidden bars) while the dialog is up.
		if (Build.VERSION.SDK_INT >= 28 && context instanceof Activity && ((Activity) context).getWindow() != null) {
			window.getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
		}
		return dialog;
	}

	/**
	 * The same, with window animations from the style named animStyle in package pkg, e.g.
	 * ("Animation", "android"); an unknown name keeps the default animations.
	 */
	public static Dialog create(Context context, String animStyle, String pkg) {
		Dialog dialog = create(context);
		int id = context.getResources().getIdentifier(animStyle, "style", pkg);
		if (id != 0) {
			dialog.getWindow().setWindowAnimations(id);
		}
		return dialog;
	}
}
