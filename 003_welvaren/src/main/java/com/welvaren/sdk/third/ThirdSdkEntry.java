/*
 * Base for each third-party entry object: ThirdSdkControlCenter first passes it its state through
 * setSdkInfo, then calls init with a context.
 */
package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.base.ThirdSdkBase;

/**
 * 接口定义
 */
public abstract class ThirdSdkEntry {
    protected ThirdSdkBase sdkInfo;

    public void setSdkInfo(ThirdSdkBase sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    /**
     * init sdk
     */
    protected abstract void init(Context activity);
}
