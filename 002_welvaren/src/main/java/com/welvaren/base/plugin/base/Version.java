package com.welvaren.base.plugin.base;

/**
 * The platform plug-in's version, as its requests send it.
 */
public class Version {

	public static String getPlatSdkVersion() {
		return com.welvaren.plugin.base.Version.SDK_VERSION;
	}
}
