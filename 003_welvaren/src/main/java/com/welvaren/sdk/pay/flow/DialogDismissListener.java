/*
 * Dismisses the host's bottom sheet when the sheet reports a dismiss, but does nothing while the
 * host is loading.
 */
package com.welvaren.sdk.pay.flow;

import com.welvaren.sdk.base.ui.sheet.SheetDismissListener;

class DialogDismissListener implements SheetDismissListener {

    final PayDialogHost flow;

    DialogDismissListener(PayDialogHost flow) {
        this.flow = flow;
    }

    @Override
    public void onDismiss() {
        if (!flow.isLoading()) {
            flow.dismissSheet();
        }
    }
}
