/*
 * Handles back on the bottom sheet: while the host is loading, back goes to the loading page's
 * onBack; otherwise the sheet is dismissed.
 */
package com.welvaren.sdk.pay.flow;

import com.welvaren.sdk.base.ui.sheet.SheetBackListener;

class DialogBackListener implements SheetBackListener {

    final PayDialogHost flow;

    DialogBackListener(PayDialogHost flow) {
        this.flow = flow;
    }

    @Override
    public void onBack() {
        if (flow.isLoading()) {
            if (flow.currentPage != null) {
                flow.currentPage.onBack();
            }
        } else {
            flow.dismissSheet();
        }
    }
}
