package com.welvaren.sdk.pay.channel.filter;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Tells trades apart for the channel pages.
 */
public class ChannelFilter {

    /**
     * A trade without callback info belongs to no game order: it tops up platform coin directly.
     * Such a trade keeps the chosen channel, converts leftovers to coin and may be left without
     * confirmation.
     */
    public static boolean isDirectPay(WelvarenTradeInfo tradeInfo) {
        return tradeInfo != null && SdkUtil.isEmpty(tradeInfo.callbackInfo);
    }

    /**
     * A trade can be sent to a channel when it names a positive amount.
     */
    public static boolean isAllowed(WelvarenTradeInfo tradeInfo) {
        if (tradeInfo == null) {
            return false;
        }
        try {
            return Double.parseDouble(tradeInfo.money) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
