/*
 * On each repeat tick, adds one step to the amount field through MarketHelper.add: 100 on the
 * point-card page, 0.01 otherwise. The step starts from panel.minAmount when the field is empty or
 * below it. The rate and amount are then refreshed from the field's new text.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.RepeatListener;

class AmountStepDownCallback implements RepeatListener {

    final PayLayout panel ;
    final int type;
    final String tag;

    AmountStepDownCallback(PayLayout panel, int type, String tag) {
        this.panel = panel;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onRepeat() {
        String mC = "";

        if ("".equals(panel.amountInput.getText().toString())) {
            mC = panel.minAmount;
        } else {

            if (Double.parseDouble(panel.amountInput.getText().toString()) < Double
                    .parseDouble(panel.minAmount)) {
                mC = panel.minAmount;
            } else {
                mC = String.valueOf(Double.parseDouble(panel.amountInput.getText()
                        .toString()));
            }
        }

        if (type == panel.pagePointCard) {
            panel.amountInput.setText(String.valueOf(MarketHelper.add(mC, "100")));
        } else {
            panel.amountInput.setText(String.valueOf(MarketHelper.add(mC, "0.01")));
        }

        // Both calls read the value back from the field after setText rather than reusing the
        // computed sum, so they see whatever text the field ends up holding.
        panel.queryRate(panel.amountInput.getText().toString(), tag);
        panel.updateAmount(panel.amountInput.getText().toString());
    }
}
