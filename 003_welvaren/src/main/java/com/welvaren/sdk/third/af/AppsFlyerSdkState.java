/*
 * Holds AppsFlyer's switch state on top of ThirdSdkBase: it registers the single event name
 * "funcEvent" at construction, and on each refresh sets useEvent to whether that event is
 * contained.
 */
package com.welvaren.sdk.third.af;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

public class AppsFlyerSdkState extends ThirdSdkBase {

    /**
     * volatile, so a value written by refresh is seen by other threads that call
     * AppsFlyerEntry.isUseEvent.
     */
    public volatile boolean useEvent;

    public AppsFlyerSdkState(String sName, String sVersion, boolean useSdk) {
        super(sName, sVersion, useSdk);
        addEvents(new String[]{"funcEvent"});
    }

    @Override
    public void refresh() {
        this.useEvent = containsEvent("funcEvent");
        SdkUtil.logInfo("ThirdSdkState",
                this.sdkName + "-> isUseSdk = " + this.useSdk + ", isUseEvent = " + this.useEvent);
    }
}
