/*
 * Outcome of obtainSku: a failure message, or the caller's object on success.
 */
package com.welvaren.sdk.pay.google.core;

public interface ObtainSkuCallback {
	
	public void obtainFailed(String msg);
	
	public void obtainSuc(Object params);
	
}
