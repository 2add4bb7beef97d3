/*
 * Sends getCode301() to mViewListener when the title view is clicked; LoginActionHandler counts
 * these taps and shows SDK details on every fifth one.
 */
package com.welvaren.sdk.base.login.ui.view;

import android.view.View;

import com.welvaren.sdk.base.login.logincodes.LoginCodes;

class TitleClickListener implements View.OnClickListener {
   final  AbstractLoginView owner;
   TitleClickListener(AbstractLoginView abstractLoginView){
      this.owner = abstractLoginView;
   }
   @Override
   public void onClick(View paramView) {
      if (owner.mViewListener != null)
         if (paramView == owner.tvTitle) {
            owner.mViewListener.onClick(LoginCodes.getCode0(), LoginCodes.getCode301(), false, null);
         }

   }
}
