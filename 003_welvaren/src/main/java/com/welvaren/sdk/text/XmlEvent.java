/*
 * The two event kinds a handler receives: a tag opening or a tag closing.
 */
package com.welvaren.sdk.text;

public enum XmlEvent
{
	START_TAG, END_TAG;
}
