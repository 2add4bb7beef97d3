/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backup-host routing: a request goes to its own url first; when that host cannot be reached and
 * it is the main host, the same request goes to the backup hosts, then to the reserve hosts the
 * routers hand out, until one answers. Every attempt is made by the caller's IRequest.
 */
public class SsjjBgp {
	public static final String VERSION = "1.1.0";

	private String appKey;
	private IRequest request;
	private HostEntry entry;
	private final LinkedList<ReserveHost> reserveHosts = new LinkedList<ReserveHost>();

	public static SsjjBgp create() {
		return new SsjjBgp();
	}

	public synchronized void init(Context context, String appKey, IRequest request) {
		this.appKey = appKey;
		this.request = request;
	}

	public synchronized void config(HostEntry entry) {
		this.entry = entry;
		reserveHosts.clear();
	}

	/** The app key given to init; routers check their requests with it. */
	public synchronized String getSignKey() {
		return appKey;
	}

	/** True once init and config were called. */
	public synchronized boolean isInit() {
		return request != null && entry != null;
	}

	/** Blocks until an attempt ends other than STATE_FAIL, or every host failed (the last outcome). */
	public ResponseParams request(String url, RequestParams params) {
		IRequest req;
		HostEntry he;
		synchronized (this) {
			req = request;
			he = entry;
		}
		if (req == null) {
			throw new IllegalStateException("SsjjBgp.init not called");
		}
		ResponseParams res = req.doReq(url, 0, params);
		String authority = authorityOf(url);
		if (res.getState() != ResponseParams.ReqState.STATE_FAIL || he == null || authority == null
				|| !authority.equalsIgnoreCase(he.mainHost)) {
			return res;
		}
		List<String> tried = new ArrayList<String>();
		tried.add(authority.toLowerCase());
		res = tryHosts(req, url, authority, he.bgpHosts, tried, params, res);
		if (res.getState() != ResponseParams.ReqState.STATE_FAIL) {
			return res;
		}
		return tryHosts(req, url, authority, reserveHosts(he), tried, params, res);
	}

	private static ResponseParams tryHosts(IRequest req, String url, String authority, List<String> hosts,
			List<String> tried, RequestParams params, ResponseParams last) {
		for (String host : hosts) {
			if (tried.contains(host.toLowerCase())) {
				continue;
			}
			tried.add(host.toLowerCase());
			String hostUrl = url.replaceFirst(Pattern.quote(authority), Matcher.quoteReplacement(host));
			last = req.doReq(hostUrl, tried.size() - 1, params);
			if (last.getState() != ResponseParams.ReqState.STATE_FAIL) {
				return last;
			}
		}
		return last;
	}

	/** The unexpired reserve hosts; asks the routers again when none is left. */
	private synchronized List<String> reserveHosts(HostEntry he) {
		long now = System.currentTimeMillis();
		for (Iterator<ReserveHost> it = reserveHosts.iterator(); it.hasNext(); ) {
			if (it.next().expireAt <= now) {
				it.remove();
			}
		}
		if (reserveHosts.isEmpty() && he.routerRequest != null && !he.routerUrls.isEmpty()) {
			String body = he.routerRequest.requestRouterListSync(this, he);
			LinkedList<ReserveHost> got = body == null ? null : he.routerRequest.parseReserveHost(body);
			if (got != null) {
				for (ReserveHost h : got) {
					if (h != null && h.host != null && h.host.length() > 0) {
						reserveHosts.add(h);
					}
				}
			}
		}
		List<String> hosts = new ArrayList<String>();
		for (ReserveHost h : reserveHosts) {
			hosts.add(h.host);
		}
		return hosts;
	}

	private static String authorityOf(String url) {
		try {
			return new URL(url).getAuthority();
		} catch (Exception e) {
			return null;
		}
	}
}
