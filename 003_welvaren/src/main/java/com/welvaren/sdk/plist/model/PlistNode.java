package com.welvaren.sdk.plist.model;

/**
 * The plist document: its top-level value.
 */
public class PlistNode
{
	private PlistValue value;
	
	public PlistValue getValue()
	{
		return value;
	}
	
	public void setValue(PlistValue value)
	{
		this.value = value;
	}
}
