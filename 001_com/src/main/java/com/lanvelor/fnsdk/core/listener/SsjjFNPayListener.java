/*
 * Result of SsjjFNSDK.pay; before init, onFailed comes at once.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String msg);
}
