package com.welvaren.sdk.plist.model;

/**
 * One plist value. Scalars keep their element text (true/false as "true"/"false", data as its
 * base64 text); containers have none.
 */
public class PlistValue
{
	private final PlistType type;
	private final String string;
	
	public PlistValue(PlistType type, String string)
	{
		this.type = type;
		this.string = string;
	}
	
	public PlistType getType()
	{
		return type;
	}
	
	public String getString()
	{
		return string;
	}
}
