/**
 * Stand-in for the Google Play services task (not served here): only the members this SDK calls.
 * It succeeds once setResult is called; listeners run on the activity's UI thread.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Task<TResult> {
	private final List<Runnable> pending = new ArrayList<Runnable>();
	private boolean complete;
	private TResult result;

	public void setResult(TResult value) {
		List<Runnable> toRun;
		synchronized (this) {
			if (complete) {
				throw new IllegalStateException("Task is already complete");
			}
			result = value;
			complete = true;
			toRun = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable r : toRun) {
			r.run();
		}
	}

	public synchronized boolean isSuccessful() {
		return complete;
	}

	public synchronized TResult getResult() {
		if (!complete) {
			throw new IllegalStateException("Task is not yet complete");
		}
		return result;
	}

	public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(Task.this);
					}
				});
			}
		};
		synchronized (this) {
			if (!complete) {
				pending.add(delivery);
				return this;
			}
		}
		delivery.run();
		return this;
	}
}
