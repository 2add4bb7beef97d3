/*
 * Drives AppsFlyer 6.x and any version not prefixed "4." or "5.". init matches the 5.x flow: the
 * same listener callbacks, session gap, library init and start. trackEvent and startTracking call
 * logEvent and start directly, without reflection or exception handling. A failure therefore
 * reaches the caller: trackEventWithParams catches it, while trackEventWithKey, selectServer and
 * logRoleLogin do not.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.event.EventManager;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.af.core.AppsFlyerVersionBase;
import com.welvaren.sdk.util.SdkUtil;

import java.util.Map;

public class AppsFlyerVersion6 extends AppsFlyerVersionBase {

    @Override
    protected void init(final Context context, String appsFlyerKey) {
        SdkUtil.logInfo("AppsFlyerVersion6", "init");
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Launch is reported before install; installEvent sends own_install only once,
                // because of its persisted flag.
                AppsFlyerEntry.getInstance().openGameEvent(context);
                AppsFlyerEntry.getInstance().installEvent(context);
                //安装留存率打点
                EventManager.getInstance().logInstallRetention(context);

                for (String attrName : conversionData.keySet())
                    SdkUtil.logInfo("AppsFlyerVersion6", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                SdkUtil.logInfo("AppsFlyerVersion6", "error getting conversion data: " + errorMessage);
            }

            // Has no @Override, so it runs only if the listener interface declares this signature.
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    SdkUtil.logInfo("AppsFlyerVersion6", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }


            public void onAttributionFailure(String errorMessage) {
                SdkUtil.logInfo("AppsFlyerVersion6", "error onAttributionFailure : " + errorMessage);
            }
        };
        //会话最小间隔设置为3分钟
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
        // An uncaught ClassCastException here, from a non-Activity context, leaves
        // AppsFlyerEventImpl.init returning false.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, ((Activity) context).getApplication());
        startTracking(context);
        SdkUtil.logInfo("AppsFlyerVersion6", "init end");
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventValues) {
        // The value map is passed as given, null included.
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
        SdkUtil.logInfo("AppsFlyerVersion6", "AF call logEvent method，eventName = " +
                eventName);
    }

    @Override
    protected void startTracking(Context context) {
        // Starts with the raw context; no Activity cast is needed.
        AppsFlyerLib.getInstance().start(context);
        SdkUtil.logInfo("AppsFlyerVersion6", "AF call start method");
    }
}
