/*
 * Callback for SsjjFNSDK.showPlatformExitDialog, passed to the adapter unchanged.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();
}
