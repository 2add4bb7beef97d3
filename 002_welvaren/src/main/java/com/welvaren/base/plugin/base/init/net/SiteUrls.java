/*
 * Holds the redirect site, copied from SdkConfig.redirectUri when the class loads.
 */
package com.welvaren.base.plugin.base.init.net;

import com.welvaren.sdk.SdkConfig;

public class SiteUrls {
	/**
	 * A later change to SdkConfig.redirectUri does not reach this field.
	 */
	public static String sRedireceSite = SdkConfig.redirectUri;
}
