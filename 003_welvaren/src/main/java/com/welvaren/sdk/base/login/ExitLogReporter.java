package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.social.SocialLog;

import java.util.HashMap;

/**
 * 退出日志：与退出界面的日志一样走 SocialLog 的 "sdk_exit" 事件，operation 为退出结果。
 */
public class ExitLogReporter {

	public static final String EXIT_SUCCESS = "exit_success";

	public static void report(Context context, String operation) {
		if (context == null) {
			return;
		}
		// The SDK's service runs in a process of its own (:sdk), where init never ran: the server
		// is the statistics site its start intent carries.
		SdkConfig.setDomain(SdkConfig.dcsSite);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("region", WelvarenSDK.region == null ? "" : WelvarenSDK.region);
		param.put("operation", operation);
		SocialLog.getInstance().sendSocialLog(context, "sdk_exit", param);
	}
}
