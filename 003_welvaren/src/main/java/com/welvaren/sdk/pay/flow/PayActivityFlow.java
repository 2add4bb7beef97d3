package com.welvaren.sdk.pay.flow;

import android.app.Activity;

import com.welvaren.sdk.pay.PurchaseResult;

class PayActivityFlow extends PayDialogHost {
    final PayActivity activityOwner;

    PayActivityFlow(PayActivity activity, Activity hostActivity) {
        super(hostActivity);
        activityOwner = activity;
    }

    /**
     * Releases all views and dialogs first, then finishes the activity. A pay that has not
     * succeeded by now has failed.
     */
    @Override
    public void close() {
        super.close();
        activityOwner.getActivity().finish();
        PurchaseResult.finish(false);
    }
}
