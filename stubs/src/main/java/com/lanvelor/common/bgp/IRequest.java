/** Stand-in for the maker's routing library com.lanvelor.common.bgp (not to be had): only what its callers use. */
package com.lanvelor.common.bgp;

/** Sends one attempt to url; action is the attempt number (0 = the url as given). */
public interface IRequest {
	ResponseParams doReq(String url, int action, RequestParams params);
}
