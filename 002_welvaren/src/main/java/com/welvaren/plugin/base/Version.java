/*
 * Holds the SDK version string as one compile-time constant.
 */
package com.welvaren.plugin.base;

public class Version {
	/**当前sdk版本号*/
	public static final String SDK_VERSION = "4.0.1.0";
}
