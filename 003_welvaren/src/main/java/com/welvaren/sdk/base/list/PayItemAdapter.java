/*
 * Shows a list of PayParams objects, one row per item showing the item's label, reusing each row
 * through the PayItemHolder kept in its view's tag.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.input.ItemListAdapter;
import com.welvaren.sdk.pay.order.PayParams;

import java.util.List;

public class PayItemAdapter extends ItemListAdapter {
	public PayItemAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayItemHolder holder = null;

		if (convertView == null) {
			holder = new PayItemHolder(this, context);
			convertView = holder.root;
			convertView.setTag(holder);
		} else {
			holder = (PayItemHolder) convertView.getTag();
		}
		holder.item = null;

		// Out-of-range positions or a null list leave the row's earlier text; any item that is not
		// a PayParams throws ClassCastException.
		if (items != null && position < items.size()) {
			PayParams entry = (PayParams) items.get(position);
			holder.label.setText(entry.getLabel());
		}

		return convertView;
	}
}
