/*
 * Result callback for social actions: onSuccess, or onFail with a message.
 */
package com.welvaren.social;

public interface WelvarenSocialCallback {

	void onSuccess();

	void onFail(String msg);
}
