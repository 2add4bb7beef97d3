/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

import java.util.HashMap;
import java.util.Map;

/** What the caller hands to its IRequest with every attempt. */
public class RequestParams {
	private final Map<String, Object> objs = new HashMap<String, Object>();

	public void putObj(String key, Object value) {
		objs.put(key, value);
	}

	public Object getObj(String key) {
		return objs.get(key);
	}
}
