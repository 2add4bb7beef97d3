package com.welvaren.sdk.pay.flow;

import android.app.Activity;

class PayActivityFlow extends PayDialogHost {
    final PayActivity activityOwner;

    PayActivityFlow(PayActivity activity, Activity hostActivity) {
        super(hostActivity);
        activityOwner = activity;
    }

    /**
     * Releases all views and dialogs first, then finishes the activity.
     */
    @Override
    public void close() {
        super.close();
        activityOwner.getActivity().finish();
    }
}
