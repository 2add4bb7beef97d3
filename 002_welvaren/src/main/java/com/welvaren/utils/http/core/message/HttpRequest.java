package com.welvaren.utils.http.core.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the plug-in: method, address, query and body params. The body params stay
 * changeable after build().
 */
public class HttpRequest {

	public enum Method {
		GET, POST
	}

	private final Method method;
	private final String url;
	private final Map<String, String> queryParams;
	private final Map<String, String> params;

	HttpRequest(Builder builder) {
		method = builder.method;
		url = builder.url;
		queryParams = builder.queryParams;
		params = builder.params;
	}

	public Method getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getQueryParams() {
		return queryParams;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public static class Builder {
		private Method method = Method.GET;
		private String url;
		private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
		private final Map<String, String> params = new LinkedHashMap<String, String>();

		public Builder method(Method method) {
			this.method = method;
			return this;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder queryParam(String key, String value) {
			queryParams.put(key, value);
			return this;
		}

		public Builder param(String key, String value) {
			params.put(key, value);
			return this;
		}

		/**
		 * The SDK's addresses carry their scheme (https unless the domain setting names another),
		 * so this changes nothing.
		 */
		public Builder secure(boolean secure) {
			return this;
		}

		public HttpRequest build() {
			return new HttpRequest(this);
		}
	}
}
