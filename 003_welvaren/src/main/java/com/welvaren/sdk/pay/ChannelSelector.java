package com.welvaren.sdk.pay;

/**
 * Opens the web channel picked on the web pay page, by its key ("apacpay", "codapay", "gmol",
 * "yandex", or a Payssion way id).
 */
class ChannelSelector {
    final PayLayout owner;

    ChannelSelector(PayLayout owner) {
        this.owner = owner;
    }

    void setSelected(String key) {
        owner.openChannel(key);
    }
}
