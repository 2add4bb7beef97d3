/*
 * Holds the Adjust switches: useSdk from the base class, and useEvent, which refresh sets to
 * whether funcEvent, registered in the constructor, is among the event names.
 */
package com.welvaren.sdk.third.adjust;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

/**
 * 第三方SDK功能模块状态
 */
public class AdjustFuncState extends ThirdSdkBase {
	
	public volatile boolean useEvent;
	
	public AdjustFuncState(String sdkName, String sdkVersion, boolean useSdk) {
		super(sdkName, sdkVersion, useSdk);
		addEvents("funcEvent");
	}
	
	@Override
	public void refresh() {
		useEvent = containsEvent("funcEvent");
		SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", "
			+ "isUseEvent = " + useEvent);
	}
}
