/*
 * Alias of StringRes for this package; it adds no members.
 */
package com.welvaren.base.plugin.base.init.text;

import com.welvaren.sdk.StringRes;

public class TextLocalizer extends StringRes {
}
