/*
 * On each repeat tick, subtracts one step from the amount field: 100 on the point-card page, 0.01
 * otherwise. The result is clamped to panel.minAmount before it is written back and the rate and
 * amount are refreshed. It repeats AmountStepClickListener's arithmetic without touching any
 * button, and it falls back to the minimum only when the value is strictly below it.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.RepeatListener;

class AmountStepUpCallback implements RepeatListener {

    final PayLayout panel ;
    final int type;
    final String tag;

    AmountStepUpCallback(PayLayout panel, int type, String tag) {
        this.panel = panel;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onRepeat() {
        // 获取当前值，低于最小值时按最小值计算
        String mC = "";

        if ("".equals(panel.amountInput.getText().toString())) {
            mC = panel.minAmount;
        } else {
            // A value below the minimum, for example "10" with a minimum of "30", is treated as
            // "30". The stepped result 29.99 then fails the check, and the field is reset to "30".
            if (Double.parseDouble(panel.amountInput.getText().toString()) < Double
                    .parseDouble(panel.minAmount)) {
                mC = panel.minAmount;
            } else {
                mC = String.valueOf(Double.parseDouble(panel.amountInput.getText()
                        .toString()));
            }
        }

        String result = "";
        if (type == panel.pagePointCard) {
            result = String.valueOf(MarketHelper.subtract(mC, "100"));
        } else {
            result = String.valueOf(MarketHelper.subtract(mC, "0.01"));
        }

        // 结果不能小于最小值
        if (Double.parseDouble(result) >= Double.parseDouble(panel.minAmount)) {
            panel.amountInput.setText(result);
            panel.queryRate(panel.amountInput.getText().toString(), tag);
            panel.updateAmount(result);
        } else {
            panel.amountInput.setText(panel.minAmount);
            panel.queryRate(panel.minAmount, tag);
            panel.updateAmount(panel.minAmount);
        }
    }
}
