/*
 * Forwards each global layout pass of the WebView's view tree to its KeyboardAdjuster, passing the
 * Activity captured at construction so the adjuster can remeasure.
 */
package com.welvaren.sdk.util.common;

import android.app.Activity;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardAdjuster owner;
    final Activity activity;

    KeyboardLayoutListener(KeyboardAdjuster owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustLayout(activity);
    }
}
