/*
 * Each value matches the SsjjFNSDK method it guards, so an adapter can pass these to isIn.
 */
package com.lanvelor.fnsdk.core.entity;

/**
 * Function names asked of SsjjFNSDK.isSurportFunc.
 */
public class SsjjFNTag {
    public static final String FUNC_showGameCenter = "showGameCenter";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
