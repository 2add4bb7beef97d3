/*
 * Resizes a WebView to the window's visible height whenever the soft keyboard changes it. attach
 * registers a KeyboardLayoutListener, which calls adjustLayout on every global layout pass. The
 * adjuster edits the height of the WebView's own LayoutParams object in place and stays referenced
 * by that listener.
 */
package com.welvaren.sdk.util.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welvaren.sdk.util.common.app.AppUtil;

public class KeyboardAdjuster {

    private WebView webView;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Last visible height that was applied. It starts at 0, so the first layout pass always
     * resizes the WebView.
     */
    private int lastHeight;

    public static void attach(Activity activity, WebView webView) {
        new KeyboardAdjuster(activity, webView);
    }

    private KeyboardAdjuster(Activity activity, WebView webView) {
        this.webView = webView;
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        // The WebView must already have layout params, meaning it is added to a parent, before
        // attach is called, because adjustLayout writes their height.
        layoutParams = webView.getLayoutParams();
    }

    final void adjustLayout(Activity activity) {
        int currentHeight = getVisibleHeight(activity);
        if (currentHeight != lastHeight) {
            layoutParams.height = currentHeight;
            webView.requestLayout();
            if (AppUtil.isKeyboardVisible(activity)) {
                // When the keyboard is up, the WebView scrolls by the change in height. For
                // example, going from 1920 to 1100 sets the height to 1100 and scrolls 820.
                int diff = Math.abs(currentHeight - lastHeight);
                webView.scrollBy(0, diff);
            }
            lastHeight = currentHeight;
        }
    }

    /**
     * The visible frame of the content view is used; a top of 0 and a bottom of 1100 with the
     * keyboard up gives 1100.
     */
    private int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        FrameLayout contentView = activity.findViewById(android.R.id.content);
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

}
