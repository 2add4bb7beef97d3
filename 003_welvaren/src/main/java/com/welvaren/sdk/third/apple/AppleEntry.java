/*
 * Singleton that reports whether Apple login may be offered. Its init does nothing, so the answer
 * depends only on the inherited sdkInfo.
 */
package com.welvaren.sdk.third.apple;

import android.content.Context;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

/**
 * Apple 接口
 */
public class AppleEntry extends ThirdSdkEntry {

    private static AppleEntry instance;

    public static AppleEntry getInstance() {
        if (null == instance) {
            synchronized (GoogleEntry.class) {
                if (null == instance) {
                    instance = new AppleEntry();
                }
            }
        }
        return instance;
    }

    @Override
    protected void init(Context context) {

    }

    public boolean isUseLogin() {
        // sdkInfo must be an AppleSdkState here; a null sdkInfo or a disabled SDK yields false.
        return sdkInfo != null && sdkInfo.useSdk && ((AppleSdkState)sdkInfo).loginEnabled;
    }

}
