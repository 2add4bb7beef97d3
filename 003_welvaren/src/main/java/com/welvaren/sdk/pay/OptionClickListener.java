package com.welvaren.sdk.pay;

import android.view.View;

/**
 * A button of the pay panel that raises one pay option id.
 */
class OptionClickListener implements View.OnClickListener {
    final PayLayout owner;
    final int optionId;

    OptionClickListener(PayLayout owner, int optionId) {
        this.owner = owner;
        this.optionId = optionId;
    }

    @Override
    public void onClick(View v) {
        owner.raiseOption(optionId);
    }
}
