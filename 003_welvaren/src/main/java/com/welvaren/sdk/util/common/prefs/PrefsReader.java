/*
 * Declares nothing of its own; it only inherits SpUtil's static methods.
 */
package com.welvaren.sdk.util.common.prefs;

import com.welvaren.sdk.util.common.sp.SpUtil;

public class PrefsReader extends SpUtil {
}
