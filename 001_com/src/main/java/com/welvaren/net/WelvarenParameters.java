/*
 * Stores the pairs as two parallel lists, and add keeps them aligned, so index i of keys belongs
 * with index i of values.
 */
package com.welvaren.net;

import java.util.ArrayList;

/**
 * 有序的请求参数（键可重复）
 */
public class WelvarenParameters {
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	public int size() {
		return keys.size();
	}

	public String getKey(int location) {
		return keys.get(location);
	}

	public String getValue(int location) {
		return values.get(location);
	}

	/**
	 * Finds the first pair with the key, or returns null if none has it; after add("a","1") and
	 * add("a","2"), getValue("a") gives "1".
	 */
	public String getValue(String key) {
		int location = keys.indexOf(key);
		return location < 0 ? null : values.get(location);
	}
}
