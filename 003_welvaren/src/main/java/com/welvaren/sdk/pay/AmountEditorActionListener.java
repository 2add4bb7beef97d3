/*
 * Handles the editor action on the pay panel's amount field. When the keyboard sends Send or Done,
 * or an Enter key-down arrives, it reads panel.amountInput. An empty value, or one below
 * panel.minAmount, is raised to the minimum with a Toast. The resulting amount then goes to
 * panel.queryRate, with this listener's tag, and to panel.updateAmount.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringRes;

class AmountEditorActionListener implements TextView.OnEditorActionListener {

    final PayLayout panel;
    final String tag;

    AmountEditorActionListener(PayLayout panel, String tag) {
        this.panel = panel;
        this.tag = tag;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter is accepted only on ACTION_DOWN, so the key-up of the same press does not run the
        // update a second time.
        if(actionId ==  EditorInfo.IME_ACTION_SEND ||
           actionId == EditorInfo.IME_ACTION_DONE ||
           ( event!=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN )){

            String val = panel.amountInput.getText().toString();
            //如果为空字符串或null则自动调整为最小值
            if(("".equals(val) || val==null) || val.length() == 0){
                Toast.makeText(
                        panel.context,
                        StringRes.get("輸入金額不能小於")
                                + panel.minAmount + ","
                                + StringRes.get("已自動調整"),
                        Toast.LENGTH_SHORT).show();

                // minAmount is a string, so this sets it as the field's text. For example, with
                // minAmount "30" an empty field becomes "30" and the rate is queried for "30".
                panel.amountInput.setText(panel.minAmount);

                panel.queryRate(panel.minAmount, tag);
                panel.updateAmount(panel.minAmount);
                return false;
            }

            // A non-numeric value such as "." makes parseDouble throw. The exception is printed,
            // and neither queryRate nor updateAmount runs.
            try {
                // The comparison is numeric: "25" against a minimum of "30" is raised to "30",
                // while "30" itself is kept as typed.
                if (Double.parseDouble(val) < Double
                        .parseDouble(panel.minAmount)) {
                    Toast.makeText(
                            panel.context,
                            StringRes.get("輸入金額不能小於")
                                    + panel.minAmount + ","
                                    + StringRes.get("已自動調整"),
                            Toast.LENGTH_SHORT).show();

                    panel.amountInput.setText(panel.minAmount);

                    panel.queryRate(panel.minAmount, tag);
                    panel.updateAmount(panel.minAmount);
                } else {
                    panel.queryRate(val, tag);
                    panel.updateAmount(val);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        // Returning false leaves the action unconsumed, so the editor's default handling of it
        // still takes place.
        return false;
    }
}
