package com.lanvelor.fnsdk.core;

/**
 * Result of an FN call; code 1 means success.
 */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
