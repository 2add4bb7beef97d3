/*
 * Apple SDK state whose login switch refresh sets from whether the funcLogin event is present.
 */
package com.welvaren.sdk.third.apple;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Apple接口
 */
public class AppleSdkState extends ThirdSdkBase {
	
	/**
	 * False until the first refresh; volatile so that readers on other threads see the update.
	 */
	public volatile boolean loginEnabled;

	public AppleSdkState(String sdkName, String version, boolean useSdk) {
		super(sdkName, version, useSdk);
		addEvents("funcLogin");
	}
	
	@Override
	public void refresh() {
		loginEnabled = containsEvent("funcLogin");
		SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + loginEnabled);
	}

}
