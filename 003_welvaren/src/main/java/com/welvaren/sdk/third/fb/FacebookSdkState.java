/*
 * Holds Facebook's three feature switches, which refresh recomputes from whether the funcLogin,
 * funcEvent and funcSocial events registered in the constructor are present.
 */
package com.welvaren.sdk.third.fb;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

/**
 * FacebookState
 * FB 登录、事件、分享各功能的开关状态
 */
public class FacebookSdkState extends ThirdSdkBase{

	/**
	 * Volatile so that FacebookEntry's isUse checks on any thread see the latest refresh; all
	 * three stay false until refresh runs.
	 */
	public volatile boolean loginEnabled;
	public volatile boolean eventEnabled;
	public volatile boolean socialEnabled;

	public FacebookSdkState(String sdkName, String version, boolean useSdk) {
		super(sdkName, version, useSdk);
		addEvents("funcLogin", "funcEvent", "funcSocial");
	}

	@Override
	public void refresh() {
		loginEnabled = containsEvent("funcLogin");
		eventEnabled = containsEvent("funcEvent");
		socialEnabled = containsEvent("funcSocial");
		SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + loginEnabled + ", isUseEvent = " + eventEnabled + ", isUseSocial = " + socialEnabled);
	}

}
