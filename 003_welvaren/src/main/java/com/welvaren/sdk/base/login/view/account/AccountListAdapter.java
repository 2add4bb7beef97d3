/*
 * Feeds the binding rows to the owner's ListView, building each row through AccountItemHolder and
 * filling it from three parallel lists kept as static fields on AccountLoginView. Every getView
 * call rebuilds those lists: a fixed first entry, then whatever collectBindInfo appends. Once the
 * lists exist, getCount returns their size.
 */
package com.welvaren.sdk.base.login.view.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.net.WelvarenLanguage;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.third.ThirdUIController;

import java.util.ArrayList;

class AccountListAdapter extends BaseAdapter
{
    final AccountLoginView owner;

    AccountListAdapter(AccountLoginView paramAccountLoginView)
    {
        owner = paramAccountLoginView;
    }

    @Override
    public int getCount()
    {
        // Before the first getView the lists are null, so the count is the enabled third-party
        // count plus one for the fixed first row; with two enabled this gives 3.
        int size = ThirdUIController.getInstance().getEnabledCount() + 1;// 计算所有的渠道
		return owner.itemImages != null ? owner.itemImages.size() : size;
    }

    @Override
    public Object getItem(int paramInt)
    {
        return paramInt;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        AccountItemHolder accountItemHolder;
        // A null convertView means a new row is built; otherwise the holder stored as the row's
        // tag is reused.
        if (paramView == null) {
            accountItemHolder = new AccountItemHolder(this.owner, owner.accountList.getContext());
            paramView = accountItemHolder.itemLayout;
            paramView.setTag(accountItemHolder);
        } else {
            accountItemHolder = (AccountItemHolder)paramView.getTag();
        }

		owner.itemImages = new ArrayList();
        owner.arrowImages = new ArrayList();
		owner.itemTitles = new ArrayList();


		// In the two listed regions with examine mode on, the first row shows the email binding
		// image and a localized title; otherwise it shows the default binding image.
		if ((WelvarenLanguage.getCurrentRegion().equals("HK1")
				|| WelvarenLanguage.getCurrentRegion().equals("HK"))
				&& WelvarenSDK.isOpenExamineMode()) {
			owner.itemImages.add("binding_without_4399.png");
			owner.itemTitles.add(StringRes.localize("Bind Email"));
		} else {
			owner.itemImages.add("4399_binding.png");
			owner.itemTitles.add("Bind 4399");
		}
        owner.arrowImages.add("icon_go_bing.png");

        ThirdUIController.getInstance().collectBindInfo(owner.itemImages, owner.itemTitles, owner.arrowImages);

		// Positions past the end of the lists are left unbound, so a recycled row keeps whatever
		// content it already had.
		if ((owner.itemImages != null) && (paramInt < owner.itemImages.size())) {
			String image = (String) owner.itemImages.get(paramInt);
			String arrow = (String) owner.arrowImages.get(paramInt);
			String title = (String) owner.itemTitles.get(paramInt);
			accountItemHolder.nameView.setText(title);
			// The image file name becomes the icon's tag, and BindClickListener matches substrings
			// of it to choose the bind action.
			accountItemHolder.iconView.setTag(image);
			accountItemHolder.iconView
					.setImageDrawable(DrawableLoader.load(image));
			accountItemHolder.switchButton.setImageDrawable(DrawableLoader
					.load(arrow));
		}

		return paramView;

    }

}
