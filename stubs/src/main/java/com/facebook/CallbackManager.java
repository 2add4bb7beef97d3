package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Facebook SDK (not served here): only the members this SDK calls. */
public class CallbackManager {
	private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<Integer, FacebookCallback<?>>();

	/** Used by LoginManager and ShareDialog to file their callback under their request code. */
	public synchronized void registerCallback(int requestCode, FacebookCallback<?> callback) {
		callbacks.put(requestCode, callback);
	}

	/** Hands a result to the callback filed under requestCode; false when there is none. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookCallback<?> callback;
		synchronized (this) {
			callback = callbacks.get(requestCode);
		}
		if (callback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.onCancel();
		} else {
			callback.onError(new FacebookException("no Facebook service here to read result " + resultCode + " from"));
		}
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
