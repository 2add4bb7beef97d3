/*
 * Callback of SsjjFNSDK.exit; before init, onCompleted runs at once.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
