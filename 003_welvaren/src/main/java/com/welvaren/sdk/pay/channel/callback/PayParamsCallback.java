/*
 * Single-method callback that hands a SsjjHaiWaiParams object to its implementer.
 */
package com.welvaren.sdk.pay.channel.callback;

import com.welvaren.net.SsjjHaiWaiParams;

public interface PayParamsCallback {

    /**
     * 参数回调
     */
    void onParams(SsjjHaiWaiParams params);
}
