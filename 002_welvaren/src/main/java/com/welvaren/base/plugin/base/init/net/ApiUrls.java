package com.welvaren.base.plugin.base.init.net;

import com.welvaren.sdk.SdkConfig;

/**
 * Account addresses on the SDK's server (SdkConfig, from the domain setting given before init).
 */
public class ApiUrls {
	public static String sAccountLoginUrl = SdkConfig.apiBase + "user/entry/login";
	public static String sAccountRegisterUrl = SdkConfig.apiBase + "user/entry/register";
	public static String sFindPasswordUrl = SdkConfig.apiBase + "user/password/get_back_by_mail_result";
}
