/*
 * List-backed adapter base that keeps the caller's list. Count and items are read straight from
 * that list, each item's id is its position, and subclasses supply the views.
 */
package com.welvaren.sdk.base.ui.input;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter {
    protected List items;
    protected Context context;

    public ItemListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
