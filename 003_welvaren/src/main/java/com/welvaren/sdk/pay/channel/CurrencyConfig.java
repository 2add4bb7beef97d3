package com.welvaren.sdk.pay.channel;

/**
 * Currency of the selected pay area, as shown beside prices.
 */
public class CurrencyConfig {
    private final String unit;

    public CurrencyConfig(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public String getUnit() {
        return unit;
    }
}
