package com.welvaren.sdk;

/**
 * Same lookup as StringRes.
 */
public class LocaleStrings extends StringRes {
}
