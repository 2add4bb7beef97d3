/*
 * Positive-button handler for the limit dialog. It dismisses the dialog, reports onLimit with the
 * shared UserLimitChecker.limitInfo when the status is FORBID, or onWarm otherwise. It then opens
 * ShareAndLike's page.
 */
package com.welvaren.sdk.base.login.userlimit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.social.ShareAndLike;

final class ContactServiceClickListener implements DialogInterface.OnClickListener {
    final LimitCallback callback;
    final Context context;

    ContactServiceClickListener(LimitCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (UserLimitChecker.isForbidden()) {
            if (callback != null) callback.onLimit(UserLimitChecker.limitInfo, StringRes.getString("\u5e33\u865f\u7570\u5e38"));
        } else {
            if (callback != null) callback.onWarm();
        }

        //打開客服
        ShareAndLike.showLikePage((Activity) context, StringRes.getString("\u5ba2\u670d"));
    }
}
