/*
 * Callback that receives the GAID string once a lookup has finished.
 */
package com.welvaren.sdk.base.database;

public interface GaidCallback {
	void onFinish(String gaid);
}
