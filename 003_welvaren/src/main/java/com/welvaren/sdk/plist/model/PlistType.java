package com.welvaren.sdk.plist.model;

/**
 * The kinds of plist values, one per element name.
 */
public enum PlistType
{
	DICT, ARRAY, STRING, INTEGER, REAL, BOOLEAN, DATE, DATA;
}
