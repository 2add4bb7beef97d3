/*
 * Turns an HttpRequest into a call on the SDK's client and maps the answer onto HttpCallback; one
 * shared instance serves every caller.
 */
package com.welvaren.utils.http;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.utils.http.core.error.HttpError;
import com.welvaren.utils.http.core.message.HttpRequest;
import com.welvaren.utils.http.core.message.HttpResponse;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.e;
import com.welvaren.xutils.d.g;

import java.util.Map;

/**
 * Sends the plug-in's requests through the SDK's HTTP client.
 */
public class HttpHelper {
	private static final HttpHelper instance = new HttpHelper();

	public static HttpHelper getInstance() {
		return instance;
	}

	public void execute(HttpRequest request, final HttpCallback callback) {
		g params = new g();
		// Query entries are copied into params through c and body entries through d, each in the
		// insertion order of the builder's maps.
		for (Map.Entry<String, String> p : request.getQueryParams().entrySet()) {
			params.c(p.getKey(), p.getValue());
		}
		for (Map.Entry<String, String> p : request.getParams().entrySet()) {
			params.d(p.getKey(), p.getValue());
		}
		// The method is passed over by name, so each HttpRequest.Method needs a constant of the
		// same name in e; the SDK's app context is used, not a caller's.
		new b_2().a(WelvarenSDK.appContext, e.valueOf(request.getMethod().name()), request.getUrl(), params, new SsjjBaseListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
				// Code 0 yields a successful response whose body is the answer's "result" entry,
				// and any other code becomes an HttpError that carries the answer's message.
				if (code == 0) {
					callback.onSuccess(new HttpResponse(true, result.get("result")));
				} else {
					callback.onFailure(new HttpError(msg));
				}
			}
		});
	}
}
