/*
 * Closes only the centered dialog on click, so the exit prompt goes away and the pay flow carries
 * on.
 */
package com.welvaren.sdk.pay.flow;

import android.view.View;

import com.welvaren.sdk.pay.channel.type.PayViewStyle;

class CenterPayListener implements View.OnClickListener {
    final PayFlow flow;

    CenterPayListener(PayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        flow.host.dismiss(PayViewStyle.TYPE_CENTER);
    }
}
