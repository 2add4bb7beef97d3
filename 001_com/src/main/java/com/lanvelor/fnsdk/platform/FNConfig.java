package com.lanvelor.fnsdk.platform;

/**
 * FN ids of this game, copied from the adapter when it is created.
 */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
