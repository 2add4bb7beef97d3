package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;

/**
 * A page of the pay flow. rootLayout is what the host shows; contentLayout sits in it and holds
 * container, where subclasses put their views. While loading, the host swaps container for the
 * page's loading view inside contentLayout.
 */
public abstract class BaseDialogView {
    public Context context;
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout container;
    /**
     * The host this page is attached to; null until onAttached.
     */
    protected PayLoadingHandler loadingHandler;
    protected Animation enterAnimation;
    protected Animation exitAnimation;
    private final PageLoadingView loadingView;

    public BaseDialogView(Context context) {
        this.context = context;
        rootLayout = createRootLayout(context);
        contentLayout = createContentLayout(context);
        container = new RelativeLayout(context);
        contentLayout.addView(container, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new PageLoadingView(context);
        onInit(context);
    }

    /**
     * Called at the end of the constructor, before subclass fields are set.
     */
    protected void onInit(Context context) {
    }

    protected RelativeLayout createRootLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    protected RelativeLayout createContentLayout(Context context) {
        RelativeLayout content = new RelativeLayout(context);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    /**
     * Puts contentLayout into rootLayout. Subclasses that lay out the root themselves call it
     * once their other views are in place; otherwise getRootView does.
     */
    protected void attachContentLayout(Context context) {
        rootLayout.addView(contentLayout);
    }

    public View getRootView() {
        if (contentLayout.getParent() == null) {
            attachContentLayout(context);
        }
        return rootLayout;
    }

    /**
     * The page's own views, as shown when not loading.
     */
    public View getContentView() {
        return container;
    }

    /**
     * Parent of the content view, which the host fills with the loading view while loading.
     */
    public ViewGroup getContainer() {
        return contentLayout;
    }

    public PageLoadingView getLoadingHandler() {
        return loadingView;
    }

    /**
     * Called by the host each time it shows this page.
     */
    public void onAttached(PayLoadingHandler handler) {
        bindLoadingHandler(handler);
        updateView();
    }

    public void bindLoadingHandler(PayLoadingHandler handler) {
        this.loadingHandler = handler;
    }

    /**
     * Refreshes the page from its state; called after each attach.
     */
    public void updateView() {
    }

    public void onSheetShown() {
        if (enterAnimation != null) {
            rootLayout.startAnimation(enterAnimation);
        }
    }

    /**
     * Back pressed while this page shows loading.
     */
    public void onBack() {
    }
}
