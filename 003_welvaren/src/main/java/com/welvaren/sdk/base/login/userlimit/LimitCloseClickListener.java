/*
 * Negative-button handler for the limit dialog. It makes the same onLimit or onWarm choice as
 * ContactServiceClickListener but opens no page, and it dismisses the dialog only after the
 * callback returns.
 */
package com.welvaren.sdk.base.login.userlimit;

import android.content.DialogInterface;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;

final class LimitCloseClickListener implements DialogInterface.OnClickListener {
    final LimitCallback callback;

    LimitCloseClickListener(LimitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkUtil.logInfo("43_userLimit", "click close limit dialog ");
        if (UserLimitChecker.isForbidden()) {
            if (this.callback != null) {
                this.callback.onLimit(UserLimitChecker.limitInfo, StringRes.getString("\u5e33\u865f\u7570\u5e38"));
            }
        } else if (this.callback != null) {
            this.callback.onWarm();
        }

        dialog.dismiss();
    }
}
