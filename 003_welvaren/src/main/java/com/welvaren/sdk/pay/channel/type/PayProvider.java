/*
 * Four pay provider constants, with no fields or behaviour attached.
 */
package com.welvaren.sdk.pay.channel.type;

public enum PayProvider {
    MYCARD_INGAME,
    MYCARD_BILLING,
    MYCARD_KOUDIAN,
    PLATMONEY,
}
