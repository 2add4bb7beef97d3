package com.facebook;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public interface FacebookCallback<T> {
	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
