package com.welvaren.utils.http;

import com.welvaren.utils.http.core.error.HttpError;
import com.welvaren.utils.http.core.message.HttpResponse;

/**
 * The answer of a request, on the main thread.
 */
public abstract class HttpCallback {

	public abstract void onSuccess(HttpResponse response);

	public abstract void onFailure(HttpError error);
}
