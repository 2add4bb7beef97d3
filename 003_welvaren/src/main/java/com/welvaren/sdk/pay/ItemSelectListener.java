/*
 * Turns a position picked in the channel list into that adapter item, cast to String, and marks it
 * selected on the layout's channel selector.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.input.SelectionListener;

class ItemSelectListener implements SelectionListener
{
    final PayLayout payLayout;

    ItemSelectListener(PayLayout payLayout)
    {
        this.payLayout = payLayout;
    }

    @Override
    public void onItemSelected(int position)
    {
        this.payLayout.channelSelector.setSelected((String)this.payLayout.channelAdapter.getItem(position));
    }
}
