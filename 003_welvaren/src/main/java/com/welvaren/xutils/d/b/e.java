package com.welvaren.xutils.d.b;

/**
 * Request method.
 */
public enum e {
    GET,
    POST
}
