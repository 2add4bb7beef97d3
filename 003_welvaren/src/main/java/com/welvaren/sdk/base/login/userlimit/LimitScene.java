package com.welvaren.sdk.base.login.userlimit;

/**
 * Where the limit is checked; the dialog text and the WARM rule depend on it.
 */
public enum LimitScene {
    LOGIN,
    PAY
}
