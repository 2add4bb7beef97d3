package com.welvaren.sdk.pay;

/**
 * Limits and currency of one pay way of the legacy panel, as the pay config gives them.
 */
class PayWayParams {
    private final String payType;
    private final String currencyCode;
    private final String minAmount;
    private final String maxAmount;

    PayWayParams(String payType, String currencyCode, String minAmount, String maxAmount) {
        this.payType = payType;
        this.currencyCode = currencyCode == null ? "" : currencyCode;
        this.minAmount = minAmount == null || minAmount.length() == 0 ? "0" : minAmount;
        this.maxAmount = maxAmount;
    }

    /**
     * The way's id, sent as its pay type.
     */
    String getPayType() {
        return payType;
    }

    /**
     * Currency the way charges in, shown beside the amount.
     */
    String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * The lowest amount the way takes ("0" when the config gives none); the amount field starts
     * there.
     */
    String getMinAmount() {
        return minAmount;
    }

    /**
     * The highest amount, or null when the config gives none.
     */
    String getMaxAmount() {
        return maxAmount;
    }
}
