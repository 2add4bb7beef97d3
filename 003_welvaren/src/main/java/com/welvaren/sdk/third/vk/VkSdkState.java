/*
 * Holds VK's feature switches. The constructor registers the funcLogin and funcSocial events, and
 * refresh recomputes useLogin and useSocial from whether each event is present.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

public class VkSdkState extends ThirdSdkBase {
	/**
	 * Declared volatile, so values written by refresh are visible to readers on other threads.
	 */
	public volatile boolean useLogin;
	public volatile boolean useSocial;

	public VkSdkState(String sdkName, String sdkVersion, boolean useSdk) {
		super(sdkName, sdkVersion, useSdk);
		addEvents(new String[]{"funcLogin"});
		addEvents(new String[]{"funcSocial"});
	}

	@Override
	public void refresh() {
		useLogin = containsEvent("funcLogin");
		useSocial = containsEvent("funcSocial");
		SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin + ", isUseSocial = " + useSocial);
	}

}
