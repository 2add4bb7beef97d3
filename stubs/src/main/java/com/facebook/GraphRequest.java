package com.facebook;

import android.os.Bundle;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class GraphRequest {
	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** No Graph service here: the callback gets a response with an error and no JSON. */
	public void executeAsync() {
		String why = accessToken == null ? "no access token" : "no Facebook Graph service here";
		FacebookException error = new FacebookException(httpMethod + " " + graphPath + " " + parameters + " not sent: " + why);
		if (callback != null) {
			callback.onCompleted(new GraphResponse(null, error));
		}
	}

	public interface Callback {
		void onCompleted(GraphResponse response);
	}
}
