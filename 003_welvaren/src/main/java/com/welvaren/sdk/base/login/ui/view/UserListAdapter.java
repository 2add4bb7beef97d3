/*
 * Adapter for the owner's user dropdown that reads the owner's mUserList on every call. Rows come
 * from UserItemHolder and are reused through the view tag. getItem and getItemId return the
 * position, so click handlers find the user through the holder.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.sdk.base.database.ItemBinding;

public class UserListAdapter extends BaseAdapter {

	final AbstractLoginView owner;

	public UserListAdapter(AbstractLoginView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// placeholder rows while the user list is not loaded
		return null == this.owner.mUserList ? 8 : this.owner.mUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserItemHolder holder = null;
		if (null == convertView) {
			holder = new UserItemHolder(this.owner, this.owner.lvUser
					.getContext());
			convertView = holder.root;
			convertView.setTag(holder);
		} else
			holder = (UserItemHolder) convertView.getTag();

		// Cleared before binding so that a reused row at a position past the list end never keeps
		// the previous user, which a delete click could then act on.
		holder.user = null;

		if (this.owner.mUserList != null && position < this.owner.mUserList.size()) {
			ItemBinding user = (ItemBinding) this.owner.mUserList.get(position);
			holder.nameView.setText(user.username);
			holder.user = user;
		}

		return convertView;
	}

}
