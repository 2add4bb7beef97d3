package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringRes;

/**
 * The loading view a page shows while a request runs: a spinner with a message, or after a
 * failure the message with a retry button.
 */
public class PageLoadingView {
    private final LinearLayout root;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button retryButton;

    public PageLoadingView(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(14.0f);
        messageView.setTextColor(Color.parseColor(PayUiConfig.COLOR_TEXT_LESS_GRAY));
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        retryButton = new Button(context);
        retryButton.setText(StringRes.getText("重试"));
        retryButton.setVisibility(View.GONE);
        root.addView(retryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getLoadingView() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    /**
     * Shows the spinner with this message.
     */
    public void setLoadingMessage(String message) {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(null);
        messageView.setText(message);
    }

    public void resetLoading() {
        setLoadingMessage(StringRes.getText("加载中..."));
    }

    /**
     * Replaces the spinner with a retry button calling listener.
     */
    public void setRetryListener(View.OnClickListener listener) {
        progressBar.setVisibility(View.GONE);
        messageView.setText(StringRes.getText("网络异常，请重新加载"));
        retryButton.setOnClickListener(listener);
        retryButton.setVisibility(View.VISIBLE);
    }
}
