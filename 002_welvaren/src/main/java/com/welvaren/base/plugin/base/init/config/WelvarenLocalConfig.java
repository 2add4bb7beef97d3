package com.welvaren.base.plugin.base.init.config;

/**
 * Local paths and switches; a platform replaces them in initParams.
 */
public class WelvarenLocalConfig {
	public static String sAccountSavedPathPrefix;
	public static String sNewPlat;
	public static String sUidSavedPath;
	public static String sTranslateType;

	protected void initConfig() {
		initParams();
	}

	protected String getFnConfigClassName() {
		return "com.lanvelor.fnsdk.platform.FNConfigHR";
	}

	protected void initParams() {
		sAccountSavedPathPrefix = "/welvaren/bin/";
	}
}
