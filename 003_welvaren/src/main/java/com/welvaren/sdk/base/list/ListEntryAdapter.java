/*
 * Shows a list of ListEntry objects, one label per row, reusing each row view through the
 * ListEntryHolder kept in its tag.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.input.ItemListAdapter;

import java.util.List;

public class ListEntryAdapter extends ItemListAdapter
{
	public ListEntryAdapter (Context context, List items)
	{
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListEntryHolder holder = null;

		if (convertView == null)
		{
			holder = new ListEntryHolder(this, context);
			convertView = holder.root;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ListEntryHolder)convertView.getTag();
		}
		holder.item = null;

		// A null list, or a position at or past the size, leaves the row as it was; an item that
		// is not a ListEntry throws ClassCastException below.
		if (items != null && position < items.size())
		{
			ListEntry entry = (ListEntry)items.get(position);
			holder.label.setText(entry.getLabel());
		}

		return convertView;
	}
}
