package com.welvaren.sdk.pay.channel.ui;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.pay.webview.BaseDialogView;

/**
 * What pay pages ask of the screen that hosts them: loading over a page, centered and full-screen
 * dialogs, the bottom sheet, and closing the whole pay flow.
 */
public interface PayLoadingHandler {

    /**
     * Closes every page and dialog of the pay flow.
     */
    void close();

    /**
     * Puts the loading view in place of the page's content until hideLoading.
     */
    void showLoading(BaseDialogView page);

    void hideLoading();

    /**
     * Drops the given request and hides loading.
     */
    void onRequestFinished(com.welvaren.xutils.d.c task);

    /**
     * Turns the loading view into a retry prompt that calls retryListener.
     */
    void setRetryListener(View.OnClickListener retryListener);

    void show(BaseDialogView page, PayViewStyle style);

    void dismiss(PayViewStyle style);

    void showSheet(BaseDialogView page);

    void dismissSheet();

    boolean isLoading();
}
