/*
 * Checked exception base holding a numeric code that defaults to zero.
 */
package com.welvaren.sdk.util.common.errors.base;

/**
 * 基础异常
 */
public class BaseException extends Exception {

    protected int code = 0;

    public BaseException(String message) {
        super(message);
    }
}
