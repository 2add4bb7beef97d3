package com.welvaren.sdk;

/**
 * Server addresses. They come from the domain name of the SDK settings (SdkCfgParamCenter.init)
 * and stay empty until one is given.
 */
public class SdkConfig {
	public static String apiBase = "";
	public static String apiUrl = "";
	public static String serverUrl = "";
	public static String apiBaseUrl = "";
	public static String baseUrl = "";
	public static String mainUrl = "";
	public static String webBase = "";
	public static String redirectUri = "";
	public static String socialLogUrl = "";
	public static String bgpHost = "";
	public static String routerUrl1 = "";
	public static String routerUrl2 = "";
	public static String routerUrl3 = "";
	// 数据统计站点：游戏进程由 setDomain 写入，服务进程从启动参数写入
	public static String dcsSite = "";

	/**
	 * A host such as "example.com" gives "https://example.com/"; a value with a scheme (e.g. a
	 * loopback server) keeps it. Every URL but socialLogUrl (the log endpoint itself) ends with "/",
	 * as callers append paths. Null or empty clears them.
	 */
	public static void setDomain(String domainName) {
		String base = domainName == null ? "" : domainName.trim();
		if (base.length() > 0) {
			if (!base.contains("://")) {
				base = "https://" + base;
			}
			if (!base.endsWith("/")) {
				base = base + "/";
			}
		}
		apiBase = apiUrl = serverUrl = apiBaseUrl = baseUrl = mainUrl = webBase = base;
		redirectUri = routerUrl1 = routerUrl2 = routerUrl3 = base;
		socialLogUrl = base.length() > 0 ? base + "sdk/log/social" : "";
		dcsSite = base;
		bgpHost = base.replaceFirst("^[a-zA-Z]+://", "").replace("/", "");
	}
}
