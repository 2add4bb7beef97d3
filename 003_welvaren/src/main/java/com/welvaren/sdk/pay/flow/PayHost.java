/*
 * Marker for the PayContext that owns a PayFlow; PayActivity implements it.
 */
package com.welvaren.sdk.pay.flow;

import com.welvaren.sdk.thirdpay.channel.page.base.PayContext;

interface PayHost extends PayContext {
}
