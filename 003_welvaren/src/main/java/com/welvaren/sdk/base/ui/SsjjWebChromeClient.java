/*
 * Handles page events for the main WebView built by WelvarenWebViewActivity, acting on the
 * activity through its package-level fields. JavaScript alerts become a native dialog whose button
 * ends the activity. A new-window request builds a second WebView, puts it on screen and returns
 * it to the engine. File-chooser requests park their callback in one of the activity's static
 * slots and start an image pick, which the activity answers in onWelvarenWebDialogResult.
 */
package com.welvaren.sdk.base.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.image.ImageUtils;

class SsjjWebChromeClient extends WebChromeClient {

    /**
     * Owner whose mActivity, mNewCreateWebView and finish are used by the callbacks below; it is
     * set once in the constructor.
     */
    final WelvarenWebViewActivity webViewActivity;

    SsjjWebChromeClient(WelvarenWebViewActivity paramFNSdkWebActivity) {
        this.webViewActivity = paramFNSdkWebActivity;
    }

    /**
     * An empty message returns false, so the WebView's default handling applies. Otherwise the
     * native dialog is shown and the JS result is cancelled at once rather than on the button.
     * Returning true tells the engine the alert was handled.
     */
    @Override
    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        boolean bool = false ;
        if (paramString2.length() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webViewActivity.mActivity);
            builder.setTitle(StringRes.getString("提示")).setMessage(paramString2);
            // The button tears down the web views and finishes the host activity, not just the
            // dialog.
            builder.setPositiveButton(StringRes.getString("加载错误"), (dialogInterface, i) -> {
                webViewActivity.finish();
                SdkUtil.logInfo("43_welvarenWebActivity","onJsAlert : finish  1" );
            }).show();
            paramJsResult.cancel();
            bool = true ;

        }
        return bool;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        SdkUtil.logInfo("43_welvarenWebActivity","onCreateWindow,isDialog:"+isDialog+",isUserGesture:"+isUserGesture);
        // Kept on the activity so that its finish can clean this view up too; a later popup
        // overwrites the reference to an earlier one.
        webViewActivity.mNewCreateWebView = new WebView(webViewActivity.mActivity);
        webViewActivity.mNewCreateWebView.setVerticalScrollBarEnabled(false);
        webViewActivity.mNewCreateWebView.getSettings().setSupportMultipleWindows(true);
        webViewActivity.mNewCreateWebView.getSettings().setUseWideViewPort(true);
        webViewActivity.mNewCreateWebView.getSettings().setLoadWithOverviewMode(true);
        webViewActivity.mNewCreateWebView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewActivity.mNewCreateWebView.setHorizontalScrollBarEnabled(false);
        webViewActivity.mNewCreateWebView.getSettings().setDomStorageEnabled(true);
        webViewActivity.mNewCreateWebView.getSettings().setAllowFileAccess(true);
        webViewActivity.mNewCreateWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewActivity.mNewCreateWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webViewActivity.mNewCreateWebView.getSettings().setNeedInitialFocus(false);
        webViewActivity.mNewCreateWebView.getSettings().setSaveFormData(false);

        // Besides the close URL, which is handled as in the main view, market detail links are
        // sent to the system as an intent and consumed, so the popup never tries to load them.
        webViewActivity.mNewCreateWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    String url = request.getUrl()!=null ? request.getUrl().toString() : "";
                    SdkUtil.logInfo("43_welvarenWebActivity","onNewWindow shouldOverrideUrlLoading："+url);
                    if(url.startsWith("welvaren://close")){
                        webViewActivity.finish();
                        return true;
                    }
                    if(url.startsWith("market://details")){
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        try {
                            webViewActivity.mActivity.startActivity(intent);
                        } catch (Exception e) {
                            // 没有可处理该链接的应用时忽略
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Alerts in the popup follow the same rule as onJsAlert above.
        webViewActivity.mNewCreateWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult){
                boolean bool = false ;
                if (paramString2.length() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(webViewActivity.mActivity);
                    builder.setTitle(StringRes.getString("提示")).setMessage(paramString2);
                    builder.setPositiveButton(StringRes.getString("加载错误"), (dialog, which) -> {
                            webViewActivity.finish();
                        SdkUtil.logInfo("43_welvarenWebActivity","onJsAlert in chromeClient: finish  1" );
                    }).show();
                    paramJsResult.cancel();
                    bool = true ;

                }
                return bool;
            }
        });
        // Acts on key-up only, because a null event or ACTION_DOWN returns false. Back then steps
        // through the popup's history and, once it cannot go back, finishes the activity.
        webViewActivity.mNewCreateWebView.setOnKeyListener((view1, keyCode, event) -> {
            if (event==null || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) return false;
            if (keyCode == KeyEvent.KEYCODE_BACK && webViewActivity.mNewCreateWebView != null && webViewActivity.mNewCreateWebView.canGoBack()) {
                webViewActivity.mNewCreateWebView.goBack();
                return true;
            }
            if(keyCode == KeyEvent.KEYCODE_BACK){
                webViewActivity.finish();
            }
            return false;
        });
        // Replacing the content view takes the title bar and main WebView off screen, so the popup
        // fills the activity.
        webViewActivity.setActivityContentView(webViewActivity.mNewCreateWebView);
        // The engine passes a WebViewTransport in resultMsg.obj. Setting the popup on it and
        // sending the message lets the engine load the requested page there, and returning true
        // reports that a window was created.
        if (resultMsg.obj != null){
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webViewActivity.mNewCreateWebView);
            resultMsg.sendToTarget();
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * A page closing its window finishes the whole activity instead of returning to the main view.
     */
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        SdkUtil.logInfo("43_welvarenWebActivity","onCloseWindow 1");
        webViewActivity.finish();
    }

    /**
     * Each overload stores its callback in a static slot that onWelvarenWebDialogResult answers,
     * then starts the picker directly without the permission check that onShowFileChooser goes
     * through.
     */
    public void openFileChooser(ValueCallback uploadMsg) {
        WelvarenWebViewActivity.mUploadMessage3 = uploadMsg;
        ImageUtils.pickImage(webViewActivity.mActivity, WelvarenWebViewActivity.FILECHOOSER_RESULTCODE);
    }
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        WelvarenWebViewActivity.mUploadMessage3 = uploadMsg;
        ImageUtils.pickImage(webViewActivity.mActivity, WelvarenWebViewActivity.FILECHOOSER_RESULTCODE);
    }
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        WelvarenWebViewActivity.mUploadMessage4 = uploadMsg;
        ImageUtils.pickImage(webViewActivity.mActivity, WelvarenWebViewActivity.FILECHOOSER_RESULTCODE);
    }
    /**
     * Returning true promises the engine that the callback will be invoked.
     * requestPerAndopenImageSelector either opens the picker now or asks for storage permission
     * first.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback uploadMsg, FileChooserParams fileChooserParams) {
        WelvarenWebViewActivity.mUploadMessage5 = uploadMsg;
        webViewActivity.requestPerAndopenImageSelector(webViewActivity.mActivity);
        return true;
    }
}
