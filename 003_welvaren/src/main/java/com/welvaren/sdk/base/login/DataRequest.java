/*
 * Turns a login-server reply string into a numeric code and a content string, which the auto-login
 * in LoginManager and LoginRequestCallback then switch on. A reply with "code" takes its content
 * from "content", or else from "result". A reply with "error_code" takes its content from "error".
 * A content of "[]" becomes "{}", so callers can parse it as a JSON object.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 数据结构解析 收到的是json 数据
 *
 * "code" "content"   请留意 这里是 code 和content
 * 
 */

class DataRequest {

	final LoginManager loginManager;

	DataRequest(LoginManager loginManager,String temp) {
		this.loginManager = loginManager;
		// These are the defaults kept when the input is empty or not JSON; LoginRequestCallback
		// treats code -1 as a failure and shows its own message when content is empty.
		code = -1;
		content = null;
		if (SdkUtil.isEmpty(temp)) {
			SdkUtil.logInfo(LoginManager.TAG, "get empty data...");
			return;
		}
		JSONObject jsStr = null;
		try {
			jsStr = new JSONObject(temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsStr == null) {
			SdkUtil.logInfo(LoginManager.TAG, "not json... + result");
			return;
		}
		try {
			if (jsStr.has("code")) {
				code = jsStr.getInt("code");
				if (jsStr.has("content")) {
					content = jsStr.getString("content");
				} else if (jsStr.has("result")) {
					content = jsStr.getString("result");
				}
			} else if (jsStr.has("error_code")) {
				code = jsStr.getInt("error_code");
				content = jsStr.getString("error");
			}
			if ("[]".equals(content)) {
				content = "{}";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	int code;
	String content;
}
