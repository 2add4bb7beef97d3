/*
 * Result of SsjjFNSDK.init; onFailed also covers a missing platform adapter.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();

    void onFailed(String msg);
}
