/*
 * Submits payment for one order. On click it requires non-empty trimmed amount and bank values
 * from the panel's fields. If both are present, it disables the submit button, shows the loading
 * dialog and calls panel.submitPay with the order id that OrderCallback bound to this listener.
 * Otherwise a Toast asks for the form to be completed.
 */
package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.Toast;

import com.welvaren.sdk.StringRes;

class OrderPayClickListener implements View.OnClickListener {
    final OrderCallback outer;
    final String orderId;
    OrderPayClickListener(OrderCallback oc, String oid) {
        this.outer = oc;
        this.orderId = oid;
    }

    @Override
    public void onClick(View v) {
        String pay_amount = outer.panel.amountField.editText.getText().toString().trim();
        String bank_id = outer.panel.bankField.editText.getText().toString().trim();
        if (pay_amount.length() > 0 && bank_id.length() > 0) {
            PayLayout.setViewEnabled(outer.panel.context, outer.panel.submitButton, false);

            if (outer.panel.loadingDialog != null) {
                outer.panel.loadingDialog.show(StringRes.get("正在儲值"));// 充值中
            }

            // 调用充值接口提交数据
            outer.panel.submitPay(orderId, pay_amount, bank_id);
        } else {
            Toast.makeText(outer.panel.context, StringRes.get("請將信息填寫完整"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
