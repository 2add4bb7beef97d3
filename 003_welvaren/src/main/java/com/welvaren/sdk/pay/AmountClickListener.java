/*
 * Handles a click on a LongClickButton that steps the pay layout's amount up by a fixed increment.
 * The base value is the current input, or the layout's minimum when the input is empty or below
 * it. The step is 100 when stepType matches the layout's bigStepType and 0.01 otherwise. The new
 * text is written back to the input, then passed to updateAmount with this listener's payType and
 * to onAmountInput.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.login.LoginBasePage;
import com.welvaren.sdk.base.permission.MarketHelper;
import com.welvaren.sdk.base.ui.LongClickButton;

class AmountClickListener implements View.OnClickListener
{
    AmountClickListener(PayLayout payLayout, LongClickButton button, int stepType, String payType)
    {
        this.payLayout = payLayout;
        this.button = button;
        this.stepType = stepType;
        this.payType = payType;
    }

    final PayLayout payLayout;
    final LongClickButton button;
    final int stepType;
    final String payType;


    @Override
    public void onClick(View view)
    {
        String amount = "";

        // 输入为空或低于最小金额时，从最小金额开始累加
        if ("".equals(this.payLayout.amountInput.getText().toString()))
        {
            amount = this.payLayout.minAmount;
        }
        else if (Double.parseDouble(this.payLayout.amountInput.getText().toString()) < Double.parseDouble(this.payLayout.minAmount))
        {
            amount = this.payLayout.minAmount;
        }
        else
        {
            this.button.setTextColor(LoginBasePage.THEME_COLOR_THIRD_PAY_BTN_CLICK);
            this.button.setEnabled(true);
            // Only input at or above the minimum re-enables and recolors the button. The parse and
            // valueOf round trip turns "50" into "50.0" before the step is added.
            amount = String.valueOf(Double.parseDouble(this.payLayout.amountInput.getText().toString()));
        }

        if (this.stepType == this.payLayout.bigStepType)
        {
            this.payLayout.amountInput.setText(String.valueOf(MarketHelper.add(amount,"100")));
        }
        else
        {
            this.payLayout.amountInput.setText(String.valueOf(MarketHelper.add(amount,"0.01")));
        }

        this.payLayout.updateAmount(this.payLayout.amountInput.getText().toString(), this.payType);
        this.payLayout.onAmountInput(this.payLayout.amountInput.getText().toString());
    }
}
