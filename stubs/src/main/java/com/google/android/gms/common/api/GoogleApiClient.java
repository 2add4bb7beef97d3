/** Stand-in for the Google Play services API client (not served here): only the members this SDK calls. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Connects at once (nothing to reach here) and tells its connection callbacks. */
public final class GoogleApiClient {
	private final Map<Api<?>, Object> options;
	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private boolean connected;

	private GoogleApiClient(Map<Api<?>, Object> options) {
		this.options = options;
	}

	@SuppressWarnings("unchecked")
	public <O> O getOptions(Api<O> api) {
		return (O) options.get(api);
	}

	/**
	 * Connects at once and calls onConnected synchronously with a null hint, whereas Play services
	 * connects asynchronously.
	 */
	public void connect() {
		connected = true;
		for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
			callback.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean hasConnectedApi(Api<?> api) {
		return connected && options.containsKey(api);
	}

	/**
	 * Unlike Play services, registering on a connected client does not call onConnected
	 * immediately.
	 */
	public void registerConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.add(callback);
	}

	public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.remove(callback);
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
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

		public Builder addApi(Api<?> api) {
			options.put(api, null);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(new HashMap<Api<?>, Object>(options));
		}
	}
}
