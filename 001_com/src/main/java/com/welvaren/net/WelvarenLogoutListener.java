/*
 * Single-method callback that is notified through onLogout and carries no data.
 */
package com.welvaren.net;

public interface WelvarenLogoutListener {

	void onLogout();
}
