/*
 * Turns a tap on a binding row or its arrow button into a bind request. The holder is read from
 * the tapped view's tag. The icon's tag, which the adapter sets to the row's image file name, is
 * then matched against the owner's type substrings to pick a result code for mViewListener.
 */
package com.welvaren.sdk.base.login.view.account;

import android.view.View;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class BindClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    BindClickListener(AccountLoginView paramAccountLoginView)
    {
        owner = paramAccountLoginView;
    }

    @Override
    public void onClick(View paramView)
    {
        // Row layouts and arrow buttons both carry the holder as their tag; a view without one is
        // ignored.
        AccountItemHolder localAccountItemHolder = (AccountItemHolder)paramView.getTag();
        if (localAccountItemHolder != null)
        {
            String str = localAccountItemHolder.iconView.getTag().toString();
            // The tests run in order, so a name containing more than one type substring takes the
            // first matching branch, and a name matching none does nothing.
            if (str.contains(owner.TYPE_BING_4399))
            {
                if (owner.mViewListener != null)
                {
                    SsjjHaiWaiParams localSsjjHaiWaiParams = new SsjjHaiWaiParams();
                    // Only this branch passes parameters, carrying the current bindType; for
                    // example, after setType(5) the value sent is 5.
                    localSsjjHaiWaiParams.addObj("bindType", Integer.valueOf(owner.bindType));
                    owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode200(), false, localSsjjHaiWaiParams);
                }
            }else if (str.contains(owner.TYPE_BING_FB)){
                if (owner.mViewListener != null)
                    owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode202(), false, null);
            }else if (str.contains(owner.TYPE_BING_GP)){
                if (owner.mViewListener != null)
                    owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode201(), false, null);
            }else if (str.contains(owner.TYPE_BING_4399_VK)){
                if (owner.mViewListener != null)
                    owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode204(), false, null);
            }else if (str.contains(owner.TYPE_BING_APPLE)) {
				if (owner.mViewListener != null)
					owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode203(), false, null);
			}
        }
    }
}
