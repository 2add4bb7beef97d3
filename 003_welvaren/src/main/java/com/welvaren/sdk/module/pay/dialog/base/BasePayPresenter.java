package com.welvaren.sdk.module.pay.dialog.base;

import com.welvaren.sdk.pay.channel.ui.PayLoadingHandler;

/**
 * Logic behind one pay page: the page it drives and the host showing it.
 */
public abstract class BasePayPresenter {
    protected final PayDialogHost host;
    protected final PayLoadingHandler loadingHandler;

    public BasePayPresenter(PayDialogHost host, PayLoadingHandler loadingHandler) {
        this.host = host;
        this.loadingHandler = loadingHandler;
    }
}
