/*
 * Empty subclass that makes StringUtil's inherited public members reachable under this package's
 * name.
 */
package com.welvaren.sdk.base.permission;

import com.welvaren.sdk.util.common.StringUtil;

public class StringUtils extends StringUtil {
}
