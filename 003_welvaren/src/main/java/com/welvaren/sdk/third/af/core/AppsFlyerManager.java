/*
 * Chooses an AppsFlyer wrapper from the library's reported version and forwards init and event
 * tracking to it. init picks AppsFlyerVersion4 for a "4." prefix, AppsFlyerVersion5 for "5.", and
 * AppsFlyerVersion6 for anything else. It then calls the wrapper's init, unless
 * com.welvaren.net.Welvaren exposes appOnCreateInit(Application). trackEvent does nothing until
 * init has assigned impl.
 */
package com.welvaren.sdk.third.af.core;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion4;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion5;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion6;

import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerManager {
    /**
     * Null until init runs with a non-null context; trackEvent checks this field before
     * forwarding.
     */
    private AppsFlyerVersionBase impl;

    public static AppsFlyerManager getInstance() {
        return AppsFlyerManagerHolder.INSTANCE.getManager();
    }

    public void init(Context context, String appsFlyerKey) {
        // Returns before impl is assigned, so every later trackEvent call is dropped, even though
        // AppsFlyerEventImpl still marks itself started.
        if (context == null) {
            return;
        }
        String version = getAfVersion();
        // A version that starts with neither "4." nor "5.", including an untrimmed or unexpected
        // string, falls through to AppsFlyerVersion6.
        if (version.startsWith("4.")) {
            impl = new AppsFlyerVersion4();
        } else if (version.startsWith("5.")) {
            impl = new AppsFlyerVersion5();
        } else {
            //6.0
            impl = new AppsFlyerVersion6();
        }

        boolean isHaiWai = false;
        // isHaiWai is true only when com.welvaren.net.Welvaren has a public
        // appOnCreateInit(Application). In that case init is not called here, though impl is
        // still assigned.
        try {
            Class<?> Welvaren = Class.forName("com.welvaren.net.Welvaren");
            Method method = Welvaren.getMethod("appOnCreateInit", Application.class);
            isHaiWai = true;
        } catch (Exception e) {
        }
        if(isHaiWai){
           //do nothing
        }else{
            impl.init(context, appsFlyerKey);
        }

    }

    public void trackEvent(Context context, String eventName, Map eventValues) {
        if (context != null && impl != null) {
            impl.trackEvent(context, eventName, eventValues);
        }
    }

    /**
     * If the string contains "version", keeps the text from index 9 up to, but not including, its
     * last character; otherwise it returns the string unchanged.
     */
    private String getAfVersion() {
        String version = AppsFlyerLib.getInstance().getSdkVersion();
        if (version.contains("version")) {
            version = version.substring(9, version.length() - 1);
        }
        return version;
    }

}
