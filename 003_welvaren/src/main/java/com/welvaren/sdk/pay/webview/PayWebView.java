/*
 * Full-screen pay page: a 48dp title bar with a close button and a centered title, a WebView
 * filling the space below it, and a thin progress bar over the web view's top edge.
 * ProgressChromeClient updates the bar and marks the page loaded at full progress.
 * CloseClickListener reads that flag to choose between closing the host and dismissing only this
 * dialog.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.module.pay.util.DisplayUtil;

/**
 * 支付网页界面：顶部标题栏(关闭按钮+标题)、网页、加载进度条
 */
public class PayWebView extends BaseDialogView {

    WebView webView;
    ProgressBar progressBar;
    ImageView closeButton;
    private TextView titleView;
    /**
     * Set to true by ProgressChromeClient at 100 percent; nothing shown resets it, so it stays
     * true after a later loadUrl.
     */
    boolean pageLoaded = false;

    /**
     * Scratch reference reused by the init methods; each view gets its own new params object.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private final View.OnClickListener closeListener = new CloseClickListener(this);

    public PayWebView(Context context) {
        super(context);
        initTitleBar(context);
        initWebView(context);
    }

    @Override
    protected void onInit(Context context) {

    }

    @Override
    protected RelativeLayout createRootLayout(Context context) {
        RelativeLayout view = new RelativeLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.parseColor(PayUiConfig.COLOR_WHITE));
        return view;
    }

    private void initTitleBar(Context context) {
        RelativeLayout topBar = new RelativeLayout(context);
        //标题栏id，网页和进度条位于其下方
        topBar.setId(10801);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 48.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar.setLayoutParams(layoutParams);
        container.addView(topBar);

        //关闭按钮
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(closeListener);//设置关闭按钮监听
        closeButton.setImageDrawable(DrawableLoader.load(PayUiConfig.DRAWABLE_NAME_CLOSE));
        // 12dp square icon, vertically centered, 24dp from the left edge.
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 12.0F), DisplayUtil.dpToPx(context, 12.0F));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DisplayUtil.dpToPx(context, 24.0F);
        closeButton.setLayoutParams(layoutParams);
        topBar.addView(closeButton);

        //标题
        titleView = new TextView(context);
        titleView.setTextSize(18.0F);
        titleView.setTextColor(Color.BLACK);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(titleView, layoutParams);
    }

    private void initWebView(Context context) {
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled for the loaded pages, and saving passwords is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new LoggingWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // A height of 0 combined with BELOW the title bar and ALIGN_PARENT_BOTTOM stretches the
        // web view over all the space under the bar.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, 10801);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(layoutParams);
        container.addView(webView);
        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 10 pixels, not dp. The bar is added after the web view with the same BELOW
        // rule, so it draws over the web view's top edge.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 10);
        layoutParams.addRule(RelativeLayout.BELOW, 10801);
        progressBar.setLayoutParams(layoutParams);
        container.addView(progressBar);
    }

    /**
     * 加载url到webview
     */
    public void loadUrl(Context context, String url, String title) {
        // The title is set even when the web view is null, in which case no URL is loaded.
        titleView.setText(title);
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBack() {

    }
}
