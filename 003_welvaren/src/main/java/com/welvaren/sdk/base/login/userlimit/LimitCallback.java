package com.welvaren.sdk.base.login.userlimit;

/**
 * Outcome of a user-limit check: normal, limited (FORBID) or warned.
 */
public interface LimitCallback {
    void onNormal();

    void onLimit(UserLimitInfo info, String msg);

    void onWarm();
}
