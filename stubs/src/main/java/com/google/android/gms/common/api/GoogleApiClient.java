/** Stand-in for the Google Play services API client (not served here): only the members this SDK calls. */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GoogleApiClient {
	private final Map<Api<?>, Object> options;

	private GoogleApiClient(Map<Api<?>, Object> options) {
		this.options = options;
	}

	@SuppressWarnings("unchecked")
	public <O> O getOptions(Api<O> api) {
		return (O) options.get(api);
	}

	public void connect() {
		// no Play services here to connect to
	}

	public static final class Builder {
		private final Map<Api<?>, Object> options = new HashMap<Api<?>, Object>();

		public Builder(Context context) {
			// options are all a client keeps here
		}

		public <O> Builder addApi(Api<O> api, O apiOptions) {
			options.put(api, apiOptions);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(new HashMap<Api<?>, Object>(options));
		}
	}
}
