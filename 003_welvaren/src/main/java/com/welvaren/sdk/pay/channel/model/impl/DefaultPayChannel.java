package com.welvaren.sdk.pay.channel.model.impl;

import com.welvaren.sdk.pay.channel.model.PayChannel;

import java.util.Currency;
import java.util.Locale;

/**
 * Area whose pay ways need no special handling. The area code is a country code, whose currency
 * is the unit ("TW" pays in TWD); an unknown code has none.
 */
public class DefaultPayChannel extends PayChannel {

    @Override
    public String getCurrencyUnit() {
        try {
            return Currency.getInstance(new Locale("", getAreaName())).getCurrencyCode();
        } catch (Exception e) {
            return "";
        }
    }
}
