/*
 * Owns all pay UI: a stack of pages shown one at a time in a parent view group, plus a full-screen
 * dialog, a centered dialog, a bottom sheet and a loading state. setParent must come before the
 * first pushPage, because page views are added to that parent. Pages receive this host through
 * onAttached and call back into it for loading, retry, dialogs and the sheet. close tears all of
 * this down.
 */
package com.welvaren.sdk.pay.flow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.dialog.ContentDialogFactory;
import com.welvaren.sdk.base.ui.dialog.OverlayDialogFactory;
import com.welvaren.sdk.base.ui.sheet.SheetBuilder;
import com.welvaren.sdk.base.ui.sheet.view.SheetDialog;
import com.welvaren.sdk.pay.channel.type.PayViewStyle;
import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;
import com.welvaren.sdk.pay.webview.BaseDialogView;

import java.util.LinkedList;

/**
 * 管理全局UI的控制类
 */
class PayDialogHost implements PayLoadingHandler {
    /**
     * True from showLoading until hideLoading or setRetryListener; back handling reads it to
     * decide whether back goes to the loading page.
     */
    private boolean loading = false;
    /**
     * Page whose container shows the loading view; set by showLoading, cleared by hideLoading, and
     * read directly by DialogBackListener.
     */
    BaseDialogView currentPage;
    private ViewGroup dialogParent;
    private Activity activity;
    /**
     * Pages in push order; the last one is the one shown in dialogParent.
     */
    private LinkedList<BaseDialogView> pageStack;

    private Dialog fullScreenDialog;
    private Dialog centerDialog;
    private SheetDialog sheetDialog;


    public PayDialogHost(Activity activity) {
        this.activity = activity;
        pageStack = new LinkedList<>();
        initStack();
    }

    public void setParent(ViewGroup parent) {
        this.dialogParent = parent;
    }

    @Override
    public void close() {
        if (null != dialogParent) {
            dialogParent.removeAllViews();
        }
        if (null != pageStack) {
            pageStack.clear();
        }
        if (null != fullScreenDialog && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
        // Each dialog field is nulled after dismissal, and the sheet after release, so the next
        // show or showSheet builds a new one.
        fullScreenDialog = null;
        if (null != centerDialog && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
        centerDialog = null;
        if (null != sheetDialog) {
            sheetDialog.release();
        }
        sheetDialog = null;
    }

    public void pushPage(BaseDialogView page) {
        if (null != page) {
            showPageLayout(page);
            pageStack.add(page);
            page.onAttached(this);
        }
    }

    /**
     * The first page is never popped: with the stack [channel, A], popPage leaves [channel] and
     * shows it again, and a further call does nothing.
     */
    public void popPage() {
        if (null != pageStack && pageStack.size() > 1) {
            pageStack.removeLast();
            BaseDialogView page = pageStack.getLast();
            showPageLayout(page);
        }
    }

    @Override
    public void showLoading(BaseDialogView page) {
        showLoading(page, StringRes.getText("加载中..."));
    }

    /**
     * The page must be non-null. Its container's children are replaced by the loading view, so the
     * content view comes back only through hideLoading.
     */
    public void showLoading(BaseDialogView page, String message) {
        loading = true;
        this.currentPage = page;
        currentPage.getContainer().removeAllViews();
        page.getContainer().addView(page.getLoadingHandler().getLoadingView());
        page.getLoadingHandler().setLoadingMessage(message);
    }

    @Override
    public void hideLoading() {
        loading = false;
        if (null != currentPage) {
            currentPage.getLoadingHandler().resetLoading();
            currentPage.getContainer().removeAllViews();
            currentPage.getContainer().addView(currentPage.getContentView());
            currentPage = null;
        }
    }

    /**
     * If setRetryListener already cleared the loading flag, hideLoading is skipped here, so the
     * retry view on the page stays visible.
     */
    @Override
    public void onRequestFinished(com.welvaren.xutils.d.c task) {
        if (null != task) {
            task.a();
        }
        if (loading) {
            hideLoading();
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener retryListener) {
        // Clears loading but keeps currentPage and its loading view, so the page shows the retry
        // state instead of its content.
        loading = false;
        if (currentPage != null) {
            currentPage.getLoadingHandler().resetLoading();
            currentPage.getLoadingHandler().setRetryListener(retryListener);
        }
    }

    /**
     * TYPE_CENTER passes true and TYPE_CENTER_WITHOUT_MASK passes false to the overlay factory.
     * Both share centerDialog, so dismiss closes whichever was shown last. Other styles show no
     * dialog, but the page is still attached.
     */
    @Override
    public void show(BaseDialogView page, PayViewStyle type) {
        //显示弹窗
        if (type == PayViewStyle.TYPE_FULL_SCREEN) {
            fullScreenDialog = ContentDialogFactory.createContentDialog(activity, page.getRootView());
            fullScreenDialog.show();
        } else if (type == PayViewStyle.TYPE_CENTER) {
            centerDialog = OverlayDialogFactory.createOverlayDialog(activity, page.getRootView(), true);
            centerDialog.show();
        } else if (type == PayViewStyle.TYPE_CENTER_WITHOUT_MASK) {
            centerDialog = OverlayDialogFactory.createOverlayDialog(activity, page.getRootView(), false);
            centerDialog.show();
        }
        page.onAttached(this);
    }

    /**
     * Every style other than TYPE_FULL_SCREEN closes the centered dialog.
     */
    @Override
    public void dismiss(PayViewStyle style) {
        //关闭弹窗
        if (style == PayViewStyle.TYPE_FULL_SCREEN) {
            if (null != fullScreenDialog && fullScreenDialog.isShowing()) {
                fullScreenDialog.dismiss();
            }
        } else {
            if (null != centerDialog && centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
        }
    }

    @Override
    public void showSheet(BaseDialogView page) {
        // The sheet is built once and reused until close releases it; its listeners route dismiss
        // and back through this host's loading state.
        if (null == sheetDialog) {
            sheetDialog = SheetBuilder.create(activity)
                    .setDismissListener(new DialogDismissListener(this))
                    .setBackListener(new DialogBackListener(this))
                    .build();
        }

        sheetDialog.showAt(page.getRootView(), dialogParent, Gravity.BOTTOM);
        page.onAttached(this);
        page.onSheetShown();
    }

    @Override
    public void dismissSheet() {
        if (null != sheetDialog && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
    }

    public boolean isSheetShowing() {
        return null != sheetDialog ? sheetDialog.isShowing() : false;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void initStack() {

    }

    /**
     * Keeps the page's own layout params; if it has none, the page fills the width and wraps its
     * height.
     */
    private void showPageLayout(BaseDialogView page) {
        ViewGroup.LayoutParams lp = page.getRootView().getLayoutParams();
        if (null == lp) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addPageView(page, lp);
    }

    private void addPageView(BaseDialogView page, ViewGroup.LayoutParams lp) {
        // Removing every child first keeps only one page visible in the parent.
        dialogParent.removeAllViews();
        dialogParent.addView(page.getRootView(), lp);
    }

    public boolean hasPreviousPage() {
        return null != pageStack && pageStack.size() > 1;
    }

    public BaseDialogView currentPageOrNull() {
        return currentPage;
    }
}
