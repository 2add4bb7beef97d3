/*
 * Converts text to and from Base64 with Android's Base64 in DEFAULT mode, reading input as UTF-8.
 * The encode output carries line breaks, and invalid Base64 passed to decode throws an uncaught
 * IllegalArgumentException.
 */
package com.welvaren.sdk.util.common.base64;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	public static String encode(String str) {
		String encodeStr = "";
		try {
			encodeStr = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeStr;
	}
	
	public static String decode(String str) {
		String decodeStr = "";
		try {
			decodeStr = new String(Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT));
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodeStr;
	}
}
