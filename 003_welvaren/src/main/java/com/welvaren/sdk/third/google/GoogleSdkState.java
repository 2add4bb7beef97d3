/*
 * Holds the Google entry's switches. It registers "funcLogin" and "funcEvent" with ThirdSdkBase,
 * and refresh turns whether each is present into useLogin and useEvent, which GoogleEntry reads
 * together with useSdk.
 */
package com.welvaren.sdk.third.google;

import com.welvaren.sdk.third.base.ThirdSdkBase;
import com.welvaren.sdk.util.SdkUtil;

public class GoogleSdkState extends ThirdSdkBase {

    public GoogleSdkState(String sdkName , String  appKey , boolean isUseSdk ){
        super(sdkName , appKey ,  isUseSdk);
        addEvents( "funcLogin" , "funcEvent");
    }

    /**
     * Volatile, so values written by refresh are visible to other threads calling GoogleEntry's
     * gates.
     */
    public volatile boolean useLogin;
    public volatile boolean useEvent;
    @Override
    public void refresh() {
        useLogin = containsEvent("funcLogin");
        useEvent = containsEvent("funcEvent");
        SdkUtil.logInfo("ThirdSdkState", sdkName + "-> isUseSdk = " + useSdk + ", isUseLogin = " + useLogin + ", isUseEvent = " + useEvent);
    }
}
