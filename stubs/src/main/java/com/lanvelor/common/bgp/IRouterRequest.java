/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

import java.util.LinkedList;

/** Fetches the router list (null when no router answered) and reads the reserve hosts out of it. */
public interface IRouterRequest {
	String requestRouterListSync(SsjjBgp bgp, HostEntry entry);

	LinkedList<ReserveHost> parseReserveHost(String beRoutedHostList);
}
