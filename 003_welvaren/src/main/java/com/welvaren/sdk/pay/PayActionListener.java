package com.welvaren.sdk.pay;

/**
 * Receives the pay option ids (PayLayout.PAY_*) raised by the pay panel.
 */
interface PayActionListener {

    void onPayOptionSelected(int optionId);
}
