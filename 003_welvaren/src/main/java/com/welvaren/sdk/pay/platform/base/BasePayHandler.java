/*
 * Base for pay handlers. It keeps the request object that a subclass's execute last created, which
 * getRequest returns, or null before any execute has run.
 */
package com.welvaren.sdk.pay.platform.base;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.pay.channel.filter.ChannelFilter;
import com.welvaren.xutils.d.c;
import com.welvaren.xutils.d.g;

/**
 * 支付渠道处理
 */
public abstract class BasePayHandler {

    protected c request;

    public c getRequest() {
        return request;
    }

    protected void validate(WelvarenTradeInfo tradeInfo, g params) {
        /**
         * 渠道过滤
         */
        if (ChannelFilter.isAllowed(tradeInfo)) {
        }

    }
}
