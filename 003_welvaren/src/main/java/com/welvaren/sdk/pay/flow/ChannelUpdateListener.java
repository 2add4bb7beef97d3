/*
 * Receives pay parameters and, when they carry a channel list, hands it to the channel page it was
 * built with, so that page can refresh its choices.
 */
package com.welvaren.sdk.pay.flow;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.pay.channel.callback.PayParamsCallback;
import com.welvaren.sdk.thirdpay.channel.page.select.ChannelPage;

import java.util.List;

class ChannelUpdateListener implements PayParamsCallback {
    final PayFlow flow;
    final ChannelPage channel;

    ChannelUpdateListener(PayFlow flow, ChannelPage channel) {
        this.flow = flow;
        this.channel = channel;
    }

    @Override
    public void onParams(SsjjHaiWaiParams params) {
        // Only a List under "updateChannelList" is applied; a missing key or a value of any other
        // type leaves the page's channels unchanged.
        Object obj = params.getObj("updateChannelList");
        if (obj instanceof List) {
            List channelList = (List) params.getObj("updateChannelList");
            channel.updateChannels(channelList);
        }

    }
}
