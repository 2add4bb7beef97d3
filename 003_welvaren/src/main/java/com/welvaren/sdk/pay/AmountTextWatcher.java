/*
 * Filters an amount field after each change. A value above 100000 loses its last character, and
 * any digit past the second decimal place is deleted.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

    final PayLayout panel;

    AmountTextWatcher(PayLayout panel) {
        this.panel = panel;
    }

    // edittext文本变化之前执行
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    // edittext文本变化时执行
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // 过滤大于100000的金额
        String tmp = s.toString();
        try {
            // Empty or non-numeric text such as "." throws here and is only printed, so the
            // decimal check below still runs.
            if (Double.parseDouble(s.toString()) > 100000) {
                s.delete(s.toString().length() - 1, s.toString().length());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // 过滤小数点后超过两位的金额
        tmp = s.toString();
        int posPoint = tmp.indexOf(".");
        if (posPoint > 0 && (tmp.length() - posPoint - 1) > 2) {
            // Each pass deletes the third decimal digit. Because editing s re-enters
            // afterTextChanged, "12.3456" becomes "12.346" and then "12.34". A point at index 0,
            // as in ".123", is left alone.
            s.delete(posPoint + 3, posPoint + 4);
        }

    }
}
