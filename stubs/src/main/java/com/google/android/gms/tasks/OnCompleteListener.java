/** Stand-in for the Google Play services task listener (not served here): only the members this SDK calls. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
