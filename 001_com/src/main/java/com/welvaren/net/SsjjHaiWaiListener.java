package com.welvaren.net;

import com.welvaren.sdk.SsjjBaseListener;

/**
 * The facade's name for SsjjBaseListener: onCallback(int code, String msg, SsjjHaiWaiParams),
 * code 0 = success.
 */
public interface SsjjHaiWaiListener extends SsjjBaseListener {
}
