package com.lanvelor.fnsdk.platform;

/**
 * The special adapter SsjjFNSpecial creates; all the work is in FNSpecialAdapterHW.
 */
public class FNSpecialAdapter extends FNSpecialAdapterHW {
}
