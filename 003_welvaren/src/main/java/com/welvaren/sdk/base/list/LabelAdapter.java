/*
 * List adapter that shows the String.valueOf text of each item in a label row. It creates a
 * LabelHolder once per row view and reuses it when the view is recycled.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.input.ItemListAdapter;

import java.util.List;

/**
 * Each item is shown as text in a left-aligned label row.
 */
public class LabelAdapter extends ItemListAdapter {
	public LabelAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelHolder holder = null;

		if (convertView == null) {
			holder = new LabelHolder(this, context);
			convertView = holder.root;
			// Storing the holder in the view's tag lets a recycled convertView reach its label
			// without building another holder.
			convertView.setTag(holder);
		} else {
			holder = (LabelHolder) convertView.getTag();
		}
		holder.item = null;

		if (items != null && position < items.size()) {
			// String.valueOf turns a null item into the text "null".
			holder.label.setText(String.valueOf(items.get(position)));
		}

		return convertView;
	}
}
