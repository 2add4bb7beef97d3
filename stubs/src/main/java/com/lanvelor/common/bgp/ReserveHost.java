/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

/** A host the router hands out, usable for timeSec seconds from when it was read. */
public class ReserveHost {
	final String host;
	final long expireAt;

	public ReserveHost(String host, long timeSec) {
		this.host = host;
		this.expireAt = System.currentTimeMillis() + timeSec * 1000L;
	}
}
