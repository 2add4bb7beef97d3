/*
 * Shows a view centered inside a full-screen dialog. createOverlayDialog builds the base dialog
 * and a match-parent FrameLayout. populateOverlay then sets that frame as the dialog content,
 * paints its background, and adds the view centered at its own width and height.
 */
package com.welvaren.sdk.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class OverlayDialogFactory extends BaseDialogFactory {

    public static Dialog createOverlayDialog(Activity activity,
                                             View view,
                                             boolean hasDimmedBackground) {
        Dialog dialog = createFullScreenDialog(activity);
        FrameLayout container = createOverlayLayout(activity);
        populateOverlay(dialog, container, view, hasDimmedBackground);
        return dialog;
    }

    private static FrameLayout createOverlayLayout(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static void populateOverlay(Dialog dialog,
                                        FrameLayout root,
                                        View content,
                                        boolean dimmed) {
        dialog.setContentView(root);
        root.removeAllViews();

        // When dimmed is true the backdrop is a fixed color constant; otherwise it is transparent.
        if (dimmed) {
            root.setBackground(new ColorDrawable(0xB0000000));
        } else {
            root.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // The content view must already carry layout params, because their width and height are
        // copied into new centered FrameLayout params. It must also have no parent yet, since
        // addView rejects a view that already has one.
        ViewGroup.LayoutParams sourceLp = content.getLayoutParams();
        FrameLayout.LayoutParams centeredLp = new FrameLayout.LayoutParams(
                sourceLp.width, sourceLp.height);
        centeredLp.gravity = Gravity.CENTER;
        root.addView(content, centeredLp);
    }
}
