/*
 * Wraps a caller-supplied view in the shared full-screen dialog, setting it as content only after
 * the base has finished setting up the window.
 */
package com.welvaren.sdk.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class ContentDialogFactory extends BaseDialogFactory {

    public static Dialog createContentDialog(Activity activity, View contentView) {
        Dialog dialog = createFullScreenDialog(activity);
        dialog.setContentView(contentView);
        return dialog;
    }
}
