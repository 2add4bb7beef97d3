/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The main host, its fixed backup hosts and the routers that hand out reserve hosts. */
public class HostEntry {
	final String mainHost;
	final List<String> bgpHosts;
	final List<String> routerUrls;
	final IRouterRequest routerRequest;
	private final Map<String, String> routeCommonParams = new LinkedHashMap<String, String>();

	private HostEntry(Builder b) {
		mainHost = b.mainHost;
		bgpHosts = Collections.unmodifiableList(new ArrayList<String>(b.bgpHosts));
		routerUrls = Collections.unmodifiableList(new ArrayList<String>(b.routerUrls));
		routerRequest = b.routerRequest;
	}

	public String getMainHost() {
		return mainHost;
	}

	public List<String> getRouterUrls() {
		return routerUrls;
	}

	/** Extra fields sent with every router request; none in this stand-in. */
	public Map<String, String> getRouteCommonParams() {
		return routeCommonParams;
	}

	public static class Builder {
		private String mainHost;
		private final List<String> bgpHosts = new ArrayList<String>();
		private final List<String> routerUrls = new ArrayList<String>();
		private IRouterRequest routerRequest;

		public Builder mainHost(String host) {
			mainHost = host;
			return this;
		}

		/** Empty hosts are left out. */
		public Builder addBgp(String host) {
			if (host != null && host.length() > 0) {
				bgpHosts.add(host);
			}
			return this;
		}

		/** Empty urls are left out. */
		public Builder routerUrl(String url) {
			if (url != null && url.length() > 0) {
				routerUrls.add(url);
			}
			return this;
		}

		public Builder routerRequest(IRouterRequest request) {
			routerRequest = request;
			return this;
		}

		/** Attempts in flight at once; this stand-in makes them one after another. */
		public Builder concurrent(int n) {
			return this;
		}

		public HostEntry build() {
			return new HostEntry(this);
		}
	}
}
