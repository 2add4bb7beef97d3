/*
 * Checked exception that records a caller-supplied status code in the inherited code field beside
 * its message.
 */
package com.welvaren.sdk.util.common.errors.coded;

import com.welvaren.sdk.util.common.errors.base.BaseException;

/**
 * 带返回状态码的异常
 */
public class CodedException extends BaseException {

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

}
