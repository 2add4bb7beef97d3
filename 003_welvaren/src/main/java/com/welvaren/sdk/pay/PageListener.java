package com.welvaren.sdk.pay;

/**
 * Shows one page of the pay panel (PayLayout.page*).
 */
interface PageListener {

    void showPage(int page);
}
