package com.welvaren.config;

import com.welvaren.sdk.SdkConfig;

import java.util.Map;

/**
 * SDK settings handed over by the platform adapter (FNAdapterHW.initSdkCfgParam) through the
 * facade: isOpenExamineMode, domainType, domainName.
 */
public class SdkCfgParamCenter {
	private static boolean openExamineMode = false;

	/**
	 * domainName sets the server addresses in SdkConfig. domainType is not used: the domains it
	 * chooses are not in the code, so without a domainName the addresses stay empty.
	 */
	public static void init(Map<String, Object> params) {
		if (params == null) {
			return;
		}
		openExamineMode = Boolean.parseBoolean(String.valueOf(params.get("isOpenExamineMode")));
		Object domainName = params.get("domainName");
		SdkConfig.setDomain(domainName == null ? null : String.valueOf(domainName));
	}

	public static boolean isOpenExamineMode() {
		return openExamineMode;
	}
}
