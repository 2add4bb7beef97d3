/*
 * Launches app links and sorts JSON server replies into ResultCallback calls. A reply whose "code"
 * is "0" goes to onSuccess and any other code to onFailure. A reply without a code defaults to
 * "-1" and counts as failure, and text that is not valid JSON goes to onException.
 */
package com.welvaren.sdk.util.common.callback;

import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.IntentJumper;

import org.json.JSONObject;

/**
 * 默认解析结果回调
 */
public class ResultUtil {

	/**
	 * 跳转第三方APP
	 *
	 * @param uriString	 uri
	 */
	public static boolean jumpToApp(Context context, String uriString) {
		try {
			// Parsing first means a malformed intent URI throws here and returns false before any
			// launch is attempted.
			Intent uriIntent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
			if (!IntentJumper.startActivityByUri(context, uriString)) {
				//无法直接打开时,尝试使用browser_fallback_url打开
				return IntentJumper.openGooglePlay(context, uriIntent.getStringExtra("browser_fallback_url"));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			SdkUtil.logError("跳转app失败：");
		}
		return false;
	}

	public static void parseResult(String result, ResultCallback callback) {
		if (callback == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject(result);
			// The payload is read from "result", or from "content" when "result" is empty, so
			// onFailure receives this text too.
			String resultContent = SdkUtil.optString(object, "result", "");
			if (SdkUtil.isEmpty(resultContent)) {
				resultContent = SdkUtil.optString(object, "content", "");
			}
			if ("0".equals(SdkUtil.optString(object, "code", "-1"))) {
				callback.onSuccess(resultContent);
			} else {
				callback.onFailure(resultContent);
			}
		} catch (Exception e) {
			callback.onException(e);
		}
	}


	/**
	 * On success this passes a JSONObject rather than text; whatever the "content" lookup returns,
	 * null included, is handed on when "result" holds no object.
	 */
	public static void parseResultObject(String result, ResultCallback callback) {
		if (callback != null) {
			try {
				JSONObject object = new JSONObject(result);
				if (!"0".equals(SdkUtil.optString(object, "code", "-1"))) {// 失败orError
					String resultContent = SdkUtil.optString(object, "result", "");
					if (SdkUtil.isEmpty(resultContent)) {
						resultContent = SdkUtil.optString(object, "content", "");
					}
					callback.onFailure(resultContent);
				} else {// 成功
					JSONObject resultContent = SdkUtil.optJsonObject(object, "result");
					if (resultContent == null) {
						resultContent = SdkUtil.optJsonObject(object, "content");
					}
					callback.onSuccess(resultContent);
				}
			} catch (Exception e) {
				callback.onException(e);
			}
		}
	}

}
