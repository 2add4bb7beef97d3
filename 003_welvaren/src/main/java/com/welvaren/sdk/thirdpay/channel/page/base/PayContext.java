package com.welvaren.sdk.thirdpay.channel.page.base;

/**
 * Marks the screen a pay flow runs in.
 */
public interface PayContext {
}
