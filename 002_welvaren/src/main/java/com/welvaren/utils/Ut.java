/*
 * Static helpers for the plug-in that mostly pass straight on to the SDK's utilities for JSON,
 * shared preferences, Base64, logging and toasts. isEmail and encodeUrl do their own work.
 */
package com.welvaren.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.welvaren.sdk.base.permission.DialogUtil;
import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.sp.SpUtil;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The plug-in's helpers, handed on to the SDK's own.
 */
public class Ut {

	public static boolean isStringEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	/**
	 * Null gives false without reaching the matcher, and the whole string must match Android's
	 * email pattern.
	 */
	public static boolean isEmail(String s) {
		return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public static String getJsonString(JSONObject json, String key, String defVal) {
		return SdkUtil.optString(json, key, defVal);
	}

	public static String getStringParam(Context context, String file, String key, String defVal) {
		return SpUtil.getString(context, file, key, defVal);
	}

	public static void setStringParam(Context context, String file, String key, String val) {
		SpUtil.putString(context, file, key, val);
	}

	public static String decodeBase64ToString(String data) {
		return DigestCodec.base64Decode(data);
	}

	/**
	 * Joins the entries as key=value pairs separated by "&", in the map's iteration order, with
	 * both sides URL-encoded. A null value gives "key=", and an empty map gives "". For example,
	 * a=1 and b="x y" give "a=1&b=x+y".
	 */
	public static String encodeUrl(Map params) {
		StringBuilder sb = new StringBuilder();
		for (Object k : params.keySet()) {
			Object v = params.get(k);
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(String.valueOf(k))).append("=").append(v == null ? "" : URLEncoder.encode(String.valueOf(v)));
		}
		return sb.toString();
	}

	public static void logBaseI(String msg) {
		SdkUtil.logInfo(msg);
	}

	public static void logBaseException(Throwable e) {
		SdkUtil.logInfo(e);
	}

	/**
	 * A short toast in the middle of the screen.
	 */
	public static void toastCenterRoundRectMsg(Context context, String msg) {
		DialogUtil.showShort(context, msg);
	}

	/**
	 * The toast appears only when the SDK's debug mode is on, but the message is logged either
	 * way.
	 */
	public static void showLogToast(Context context, String msg) {
		if (SdkUtil.isDebugEnabled()) {
			SdkUtil.showToast(context, msg);
		}
		SdkUtil.logInfo(msg);
	}
}
