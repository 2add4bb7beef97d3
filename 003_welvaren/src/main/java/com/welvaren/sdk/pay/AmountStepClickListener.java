/*
 * On a click, subtracts one step from the amount field through MarketHelper.subtract: 100 on the
 * point-card page, 0.01 otherwise. A result under panel.minAmount is clamped to the minimum, then
 * the rate and amount are refreshed through panel.queryRate and panel.updateAmount. It also greys
 * out and disables the given button while the current amount is at or below the minimum, and
 * re-enables it with the theme colour otherwise.
 */
package com.welvaren.sdk.pay;

import android.graphics.Color;
import android.view.View;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.LongClickButton;

class AmountStepClickListener implements View.OnClickListener {

    final PayLayout panel ;
    final LongClickButton btn;
    /**
     * Compared with panel.pagePointCard to choose the step size.
     */
    final int type;
    final String tag;

    AmountStepClickListener(PayLayout panel, LongClickButton btn, int type, String tag) {
        this.panel = panel;
        this.btn = btn;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        String mC = "";
        if ("".equals(panel.amountInput.getText().toString())) {
            mC = panel.minAmount;
        } else {
            // At or below the minimum, the step starts from the minimum itself. Above it, the text
            // is normalized through Double, so "50" becomes "50.0" before the step.
            if (Double.parseDouble(panel.amountInput.getText().toString()) <= Double
                    .parseDouble(panel.minAmount)) {
                mC = panel.minAmount;

                btn.setTextColor(Color.GRAY);
                btn.setEnabled(false);
            } else {
                btn.setTextColor(LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK);
                btn.setEnabled(true);
                mC = String.valueOf(Double.parseDouble(panel.amountInput.getText()
                        .toString()));
            }
        }

        String result = "";
        if (type == panel.pagePointCard) {
            // The point-card page moves in steps of 100; every other page moves in steps of 0.01.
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
            // A result under the minimum is replaced by the minimum. For example, starting from 30
            // with a minimum of 30 gives 29.99, which fails the check, so the field is set back to
            // "30".
            panel.amountInput.setText(panel.minAmount);
            panel.queryRate(panel.minAmount, tag);
            panel.updateAmount(panel.minAmount);
        }
    }
}
