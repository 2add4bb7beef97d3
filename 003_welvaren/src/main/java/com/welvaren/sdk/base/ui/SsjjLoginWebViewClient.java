/*
 * On API 21 and newer, a URL starting with the custom close scheme finishes the host activity and
 * is consumed. Every other URL, and every URL on older releases, returns false so the WebView
 * loads it itself.
 */
package com.welvaren.sdk.base.ui;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.util.SdkUtil;

class SsjjLoginWebViewClient extends WebViewClient {

    final WelvarenWebViewActivity webViewActivity;

    SsjjLoginWebViewClient(WelvarenWebViewActivity webViewActivity) {

        this.webViewActivity = webViewActivity;
    }

    //处理url重定向的问题
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            String url = request.getUrl()!=null ? request.getUrl().toString() : "";
            SdkUtil.logInfo("43_welvarenWebActivity","shouldOverrideUrlLoading：" + url);
            if(url.startsWith("welvaren://close")){
                webViewActivity.finish();
                return true;
            }
        }
        return false;
    }

}
