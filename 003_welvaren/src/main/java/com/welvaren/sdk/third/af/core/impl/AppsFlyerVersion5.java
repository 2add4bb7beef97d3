/*
 * Drives AppsFlyer 5.x. init registers an anonymous conversion listener, sets the minimum session
 * gap, initializes the library with the key and the Activity's Application, and starts tracking.
 * When conversion data arrives, the listener reports launch and install through AppsFlyerEntry and
 * logs install retention through EventManager. Those two reports therefore depend on
 * AppsFlyerEntry.isUseEvent and on the started flag at callback time. trackEvent and startTracking
 * reach the library by reflection and only log failures.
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

import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerVersion5 extends AppsFlyerVersionBase {

    @Override
    protected void init(final Context context, String appsFlyerKey) {
        SdkUtil.logInfo("AppsFlyerVersion5", "init");
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Launch is sent before install. installEvent sends own_install only the first
                // time it runs after start, because of its persisted flag.
                AppsFlyerEntry.getInstance().openGameEvent(context);
                AppsFlyerEntry.getInstance().installEvent(context);
                //安装留存率打点
                EventManager.getInstance().logInstallRetention(context);

                // Logs every attribute key with its value.
                for (String attrName : conversionData.keySet())
                    SdkUtil.logInfo("AppsFlyerVersion5", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                SdkUtil.logInfo("AppsFlyerVersion5", "error getting conversion data: " + errorMessage);
            }

            // Has no @Override, so the library calls it only if the listener interface declares a
            // method with this signature.
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    SdkUtil.logInfo("AppsFlyerVersion5", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }


            // Also has no @Override; it only logs the message.
            public void onAttributionFailure(String errorMessage) {
                SdkUtil.logInfo("AppsFlyerVersion5", "error onAttributionFailure : " + errorMessage);
            }
        };
        //会话最小间隔设置为3分钟
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
        // Initializes the library with the key, the listener, and the Application taken from the
        // Activity context.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, ((Activity) context).getApplication());
        startTracking(context);
        SdkUtil.logInfo("AppsFlyerVersion5", "init end");
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventValues) {
        try {
            Class appsFlyerClz = Class.forName("com.appsflyer.AppsFlyerLib");
            Method trackEvent = appsFlyerClz.getMethod("trackEvent", Context.class, String.class, Map.class);
            trackEvent.invoke(AppsFlyerLib.getInstance(), context, eventName, eventValues);
            SdkUtil.logInfo("AppsFlyerVersion5", "AF call trackEvent method，eventName = " + eventName);
        } catch (Exception e) {
            SdkUtil.logWarn("AppsFlyerVersion5", "AF call trackEvent method failed");
        }
    }

    @Override
    protected void startTracking(Context context) {
        try {
            Class appsFlyerClz = Class.forName("com.appsflyer.AppsFlyerLib");
            // Unlike 4.x, the start method here is looked up with a Context parameter, so the raw
            // context is passed.
            Method trackEvent = appsFlyerClz.getMethod("startTracking", Context.class);
            trackEvent.invoke(AppsFlyerLib.getInstance(), context);
            SdkUtil.logInfo("AppsFlyerVersion5", "AF call startTracking method");
        } catch (Exception e) {
            SdkUtil.logWarn("AppsFlyerVersion5", "AF call startTracking method failed");
        }
    }
}
