/*
 * Logs each URL the web view is about to load, then leaves the decision to the default
 * WebViewClient behavior.
 */
package com.welvaren.sdk.pay.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.util.SdkUtil;

class LoggingWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SdkUtil.logInfo("PayWebView", "url = " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
