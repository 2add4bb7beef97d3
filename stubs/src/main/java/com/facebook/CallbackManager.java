package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK (not served here): only the members this SDK calls.
 * LoginManager and ShareDialog file here how they read the result of the request they started.
 */
public class CallbackManager {
	private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

	/** Reads the result of one request and answers its FacebookCallback. */
	public interface ResultHandler {
		void onActivityResult(int resultCode, Intent data);
	}

	/** Used by LoginManager and ShareDialog to file their result handler under their request code. */
	public synchronized void registerCallback(int requestCode, ResultHandler handler) {
		handlers.put(requestCode, handler);
	}

	/** Hands a result to the handler filed under requestCode; false when there is none. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler;
		synchronized (this) {
			handler = handlers.get(requestCode);
		}
		if (handler == null) {
			return false;
		}
		handler.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
