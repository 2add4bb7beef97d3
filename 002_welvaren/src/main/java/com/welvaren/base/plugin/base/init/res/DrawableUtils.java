/*
 * Alias of UiUtils for this package; it adds no members.
 */
package com.welvaren.base.plugin.base.init.res;

import com.welvaren.sdk.base.ui.UiUtils;

public class DrawableUtils extends UiUtils {
}
