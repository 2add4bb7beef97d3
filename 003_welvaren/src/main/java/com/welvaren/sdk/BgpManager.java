/*
 * Connects the shared SsjjBgp instance to this SDK. It registers ASiteRequestImpl for site
 * requests and RouteRequestImpl for router lookups, and gives the request side helpers that read
 * the method and parameter object stored in RequestParams. Setup only runs when isBgpAvailable is
 * true, which depends on WelvarenSDK.region and the SsjjBgp VERSION field.
 */
package com.welvaren.sdk;

import android.content.Context;

import com.lanvelor.common.bgp.HostEntry;
import com.lanvelor.common.bgp.RequestParams;
import com.lanvelor.common.bgp.SsjjBgp;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.e;

import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

public class BgpManager {
	public static SsjjBgp bgp = SsjjBgp.create();
	private final static ASiteRequestImpl siteRequest = new ASiteRequestImpl();

	public static void initBgp(Context context) {
		if (isBgpAvailable()) {
			bgp.init(context, "YOUR_BGP_APP_KEY", siteRequest);
			String mainHost = SdkConfig.mainUrl.replaceFirst("^[a-zA-Z]+://", "").replace("/", "");
			bgp.config(new HostEntry.Builder()
					.mainHost(mainHost)
					.addBgp(SdkConfig.bgpHost)
					.routerUrl(SdkConfig.routerUrl1)
					.routerUrl(SdkConfig.routerUrl2)
					.routerUrl(SdkConfig.routerUrl3)
					.routerRequest(new RouteRequestImpl())
					.concurrent(1).build());
		}
	}

	static e getRequestMethod(RequestParams params) {
		return (e) params.getObj("requestMethod");
	}

	/**
	 * Reads the object stored under "xutilsParams" and changes it in place, so the stored object
	 * itself keeps the rewritten redirect_uri afterwards.
	 */
	static g buildRequestParams(RequestParams reqParams, String url) {
		g params = (g) reqParams.getObj("xutilsParams");

		String site = "";
		try {
			site = new URL(url).getHost();
		} catch (Exception e) {
			// If url cannot be parsed, site stays empty and redirect_uri is left as it is.
			SdkUtil.logInfo(e);
		}

		// 将redirect_uri中的host替换为当前请求的host
		List<NameValuePair> plist = params.getBodyParams();
		for (NameValuePair pair : plist) {
			String name = pair.getName();
			String value = pair.getValue();
			if ("redirect_uri".equals(name) && !SdkUtil.isEmpty(site)) {
				try {
					String tempUrl = new URL(value).getHost();
					params.setBodyParameter(name, value.replace(tempUrl, site));
				} catch (Exception e) {
					SdkUtil.logInfo(e);
				}
				break;
			}
		}
		return params;
	}

	public static boolean isBgpAvailable() {
		//只有region为4时才允许bgp重试，其他地区不处理
		if ("4".equals(WelvarenSDK.region)) {
			//VERSION为1.0.0时不进行重试
			Object version = SdkUtil.getStaticField("com.lanvelor.common.bgp.SsjjBgp", "VERSION", null);
			// VERSION is read by reflection. If the field is absent or is not a String, the method
			// falls through to false.
			if (version != null && (version instanceof String)) {
				if ("1.0.0".equals(version)) {
					SdkUtil.logInfo("BgpManager", "旧版蜂鸟底包，不进行bgp重试");
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}
}
