package com.welvaren.sdk.third.ironsource;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

/**
 * Holds the ad switch, derived from the registered "funcAdvertise" event.
 */
public class IronsourceSdkState extends ThirdSdkBase {
	public volatile boolean useAdvertise;
	
	public IronsourceSdkState(String sdkName, String sdkVersion, boolean useSdk) {
		super(sdkName, sdkVersion, useSdk);
		addEvents(new String[]{"funcAdvertise"});
	}

	@Override
	public void refresh() {
		// Recomputed on each refresh. Ads are on only when the event is present and
		// WelvarenSDK.region equals "7".
		useAdvertise = containsEvent("funcAdvertise") && "7".equals(WelvarenSDK.region);
		SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseAdvertise = " + useAdvertise);
	}

}
