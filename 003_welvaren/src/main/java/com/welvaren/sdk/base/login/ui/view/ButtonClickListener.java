/*
 * Handles the login page's button clicks for an AbstractLoginView owner. Each button switches the
 * page type, calls one of the owner's submit methods, toggles the protocol box or sends a code
 * pair to mViewListener. Nothing happens while mViewListener is null, including the protocol
 * toggle.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class ButtonClickListener implements View.OnClickListener {
    final AbstractLoginView owner;
    ButtonClickListener(AbstractLoginView view){
        this.owner = view;
    }

    @Override
    public void onClick(View paramView) {
        if (owner.mViewListener != null) {

            if (paramView != owner.onClickDrop) {
                // While the saved-account popup is open, a click only closes it and is not acted
                // on.
                if ((owner.layoutPop != null) && (owner.layoutPop.getVisibility() == View.VISIBLE)) {
                    owner.hidePop();
                    return;
                }
            }

            if (paramView == owner.btnLogin) {
                // The login button sets type 1, refreshes the drop arrow from the saved list, then
                // sends getCode302().
                owner.setType(1);
                owner.checkDropButton();
                owner.mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode302(), false, null);
            }else if (paramView == owner.btnReg) {
                // Type 4 shows the register page, and the getCode303() event also resets the title
                // tap count in LoginActionHandler.
                owner.setType(4);
                owner.mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode303(), false, null);
            }else if (paramView == owner.btnSubmit) {
                owner.doSubmit();
            } else if (paramView == owner.btnFbSubmit) {
                owner.doFBSubmit();
            } else if (paramView == owner.btnGSubmit) {
                owner.doGSubmit();
            }  else if (paramView == owner.btnVKSubmit) {
                owner.doVKSubmit();
            } else if ((paramView == owner.btnGuest) || (paramView == owner.txtGuest)) {
                owner.mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode205(), false, null);
            } else if (paramView == owner.btnSelectProtocol)  {
                // Flips the flag that isCheck returns.
                owner.setProtocolCheck(!owner.mChecked);
            } else if (paramView == owner.btnProtocol) {
                owner.mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode300(), false, null);
            } else if (paramView == owner.btnAppleSubmit) {
                owner.doAppleSubmit();
            }
        }
    }
}
