/*
 * Supplies this platform's local config values: the name of the config class to load and, on top
 * of the base defaults, the account save path, the platform flag, the uid save path and the
 * translation type.
 */
package com.welvaren.plugin.base.init.config;

import com.welvaren.base.plugin.base.init.app.AppConfig;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.utils.Ut;

import java.io.File;

public class WelvarenPlatLocalConfig extends WelvarenLocalConfig {

	@Override
	protected void initConfig() {
		super.initConfig();
	}

	@Override
	protected String getFnConfigClassName() {
		return "com.lanvelor.fnsdk.platform.FNConfigHK";
	}

	@Override
	protected void initParams() {
		super.initParams();
		// Set after super.initParams(), so these values replace the base defaults.
		sAccountSavedPathPrefix = "/welvaren/bin/hw1-hk/";
		sNewPlat = "0";
		// Joins a Base64-decoded segment, the client id and a fixed suffix with the file
		// separator, so AppConfig must already hold the client id.
		sUidSavedPath = File.separator + Ut.decodeBase64ToString("c3NqanN5X2hrL2dhbWU=") + File.separator + AppConfig.getInstance().getClientId() + File.separator + "hw1-hk";
		sTranslateType = "google";
	}
}
