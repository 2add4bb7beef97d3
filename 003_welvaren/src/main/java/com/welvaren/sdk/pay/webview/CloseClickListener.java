/*
 * Handles the web page's close button: stops loading, then closes the whole host if the page
 * reached full progress, or only the full-screen dialog if it has not.
 */
package com.welvaren.sdk.pay.webview;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;

class CloseClickListener implements View.OnClickListener {
    final PayWebView owner;

    CloseClickListener(PayWebView pageView) {
        this.owner = pageView;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.closeButton) {
            if (null != owner.webView) {
                owner.webView.stopLoading();
            }
            if (owner.pageLoaded) {
                owner.loadingHandler.close();
            } else {
                owner.loadingHandler.dismiss(PayViewStyle.TYPE_FULL_SCREEN);
            }
        }
    }
}
