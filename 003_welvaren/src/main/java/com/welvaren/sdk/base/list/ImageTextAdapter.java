/*
 * Renders a list of strings as rows of icon and title, reusing each row view through the
 * ImageTextHolder kept in its tag.
 */
package com.welvaren.sdk.base.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.input.ItemListAdapter;

import java.util.List;

public class ImageTextAdapter extends ItemListAdapter {
	public ImageTextAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder = null;

		if (convertView == null) {
			holder = new ImageTextHolder(this, context);
			convertView = holder.root;
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		holder.item = null;

		if (items != null && position < items.size()) {
			holder.title.setText((CharSequence) items.get(position));

			// The icon name is the item plus ".png", so an item "settings" asks DrawableLoader for
			// "settings.png"; an item that is not a String throws ClassCastException at the title
			// cast above.
			holder.icon
					.setImageDrawable(DrawableLoader.load((String) items.get(position) + ".png"));
		}

		return convertView;
	}

}
