package com.welvaren.net.util;

/**
 * Same checks as com.welvaren.sdk.util.common.StringUtil.
 */
public class StringUtil extends com.welvaren.sdk.util.common.StringUtil {
}
