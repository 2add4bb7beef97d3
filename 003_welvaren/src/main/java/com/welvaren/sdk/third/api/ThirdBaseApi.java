/*
 * Common contract for every optional third-party module: a library probe plus initialization.
 */
package com.welvaren.sdk.third.api;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

public interface ThirdBaseApi {
	boolean init(Context context, SsjjHaiWaiParams params);
	boolean hasLib();
}
