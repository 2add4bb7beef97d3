/*
 * Sends the switch-account code for the switch image, text or icon, and a separate code for the
 * continue button, comparing the clicked view by identity with the owner's fields. Any other view,
 * or a null mViewListener, produces no call.
 */
package com.welvaren.sdk.base.login.view.account;

import android.view.View;

import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class SwitchViewClickListener implements View.OnClickListener {
    final AccountLoginView owner;

    SwitchViewClickListener(AccountLoginView paramAccountLoginView)
    {
        owner = paramAccountLoginView;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((paramView == owner.switchAccountButton) ||
                (paramView == owner.switchIcon) ||
                (paramView == owner.switchText)) {
            if (owner.mViewListener != null)
                owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode210(), false, null);
        }else if ( paramView == owner.continueButton){
            if (owner.mViewListener != null)
                owner.mViewListener.onClick(LoginCodes.getCode2(), LoginCodes.getCode211(), false, null);
        }
    }
}
