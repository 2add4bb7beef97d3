package com.welvaren.sdk.module.pay.dialog.base;

import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;

/**
 * A pay page driven by a presenter: it receives the host it is shown in and refreshes on demand.
 */
public interface PayDialogHost {

    void bindLoadingHandler(PayLoadingHandler handler);

    void updateView();
}
