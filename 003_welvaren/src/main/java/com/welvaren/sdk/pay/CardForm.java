package com.welvaren.sdk.pay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvaren.sdk.base.list.ImageTextAdapter;
import com.welvaren.sdk.base.ui.input.DropdownInputField;

import java.util.ArrayList;

/**
 * Card type picker of the card pages: the phone card types of the pay config
 * (DefaultPayManager.currencyMap).
 */
class CardForm {
    final DropdownInputField typeField;

    CardForm(Context context, ViewGroup parent, FrameLayout frame) {
        ImageTextAdapter adapter = new ImageTextAdapter(context, new ArrayList(DefaultPayManager.currencyMap.keySet()));
        typeField = new DropdownInputField(context, adapter, parent, frame);
        typeField.setSelectionListener(new FieldSelectListener(typeField, adapter));
        typeField.attachView();
    }

    boolean hideDropdownIfShown() {
        return typeField.hideDropdownIfShown();
    }

    /**
     * The picked card type, "" before one is picked.
     */
    String getCardType() {
        return typeField.getText();
    }
}
