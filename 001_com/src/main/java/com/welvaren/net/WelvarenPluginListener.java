/*
 * Single-method callback that reports success only; it has no failure hook.
 */
package com.welvaren.net;

public interface WelvarenPluginListener {

	void onSuccess();
}
