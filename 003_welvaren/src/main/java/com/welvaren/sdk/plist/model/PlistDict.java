package com.welvaren.sdk.plist.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plist dict; entries keep their document order.
 */
public class PlistDict extends PlistValue
{
	private final Map<String, PlistValue> map = new LinkedHashMap<String, PlistValue>();
	
	public PlistDict()
	{
		super(PlistType.DICT, null);
	}
	
	public Map<String, PlistValue> getMap()
	{
		return map;
	}
	
	public PlistValue get(String key)
	{
		return map.get(key);
	}
}
