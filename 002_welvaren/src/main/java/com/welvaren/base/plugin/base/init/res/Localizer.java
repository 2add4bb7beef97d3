/*
 * Alias of StringRes for this package; it adds no members.
 */
package com.welvaren.base.plugin.base.init.res;

import com.welvaren.sdk.StringRes;

public class Localizer extends StringRes {
}
