package com.welvaren.net.util;

/**
 * Same preferences helper as com.welvaren.sdk.util.common.sp.SpUtil.
 */
public class SpUtil extends com.welvaren.sdk.util.common.sp.SpUtil {
}
