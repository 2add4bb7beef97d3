package com.welvaren.sdk.util.common.codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of UTF-8 text on one line in the URL-safe alphabet ('-', '_'), so it can serve as a file
 * name. (base64.Base64Util gives the plain alphabet with line breaks.)
 */
public class Base64 {
	public static String encode(String str) {
		try {
			return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
