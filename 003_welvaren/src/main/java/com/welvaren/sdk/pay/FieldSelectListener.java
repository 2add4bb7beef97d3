package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.list.ListEntry;
import com.welvaren.sdk.base.ui.input.InputFieldBase;
import com.welvaren.sdk.base.ui.input.ItemListAdapter;
import com.welvaren.sdk.base.ui.input.SelectionListener;
import com.welvaren.sdk.pay.order.PayParams;

/**
 * Shows the picked item in a dropdown field: its label as text and, for a ListEntry, its name as
 * the field's tag.
 */
class FieldSelectListener implements SelectionListener {
    final InputFieldBase field;
    final ItemListAdapter adapter;

    FieldSelectListener(InputFieldBase field, ItemListAdapter adapter) {
        this.field = field;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ListEntry) {
            field.setTag(((ListEntry) item).getName());
            field.setText(((ListEntry) item).getLabel());
        } else if (item instanceof PayParams) {
            field.setText(((PayParams) item).getLabel());
        } else {
            field.setText(String.valueOf(item));
        }
    }
}
