/*
 * Mirrors web page progress onto the page's bar. Below 100 the bar shows the value, for example
 * 40. At 100 the bar hides and pageLoaded is set, so the close button then closes the whole host.
 */
package com.welvaren.sdk.pay.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welvaren.sdk.util.SdkUtil;

class ProgressChromeClient extends WebChromeClient {
    final PayWebView owner;

    ProgressChromeClient(PayWebView webView) {
        this.owner = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
            owner.pageLoaded = true;
        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
        SdkUtil.logInfo("PayWebView", "加载进度：" + newProgress);
        owner.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
