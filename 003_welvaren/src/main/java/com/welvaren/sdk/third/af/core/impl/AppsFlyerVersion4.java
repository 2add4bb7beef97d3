/*
 * Drives AppsFlyer 4.x. init builds the conversion listener as a dynamic proxy whose calls go to
 * ConversionInvocationHandler. It then initializes the library with the key and the Activity's
 * Application, and calls startTracking. trackEvent and startTracking look up trackEvent(Context,
 * String, Map) and startTracking(Application) on the library by reflection, so this class has no
 * compile-time reference to those methods. Any failure is only logged.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.af.core.AppsFlyerVersionBase;
import com.welvaren.sdk.util.SdkUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class AppsFlyerVersion4 extends AppsFlyerVersionBase {

    @Override
    protected void init(Context context, String appsFlyerKey) {
        //init
        try {
            // The handler keeps this wrapper and the context.
            ConversionInvocationHandler handler = new ConversionInvocationHandler(this, context);
            Class<?> ss = Class.forName("com.appsflyer.AppsFlyerConversionListener");
            // The proxy implements only the listener interface and is defined with this class's
            // class loader.
            AppsFlyerConversionListener conversionListener = (AppsFlyerConversionListener) Proxy.newProxyInstance(AppsFlyerVersion4.class.getClassLoader(), new Class[]{ss}, handler);
            // The context must be an Activity. Otherwise the ClassCastException is caught below,
            // only logged, and startTracking is skipped.
            AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, ((Activity) context).getApplication());
            startTracking(context);
        } catch (Exception e) {
            SdkUtil.logInfo("AppsFlyerVersion4", "appsFlyer init exception");
        }
    }

    @Override
    protected void trackEvent(Context context, String eventName, Map eventValues) {
        try {
            Class appsFlyerClz = Class.forName("com.appsflyer.AppsFlyerLib");
            // The method is looked up on every call; if it is missing, the failure is logged and
            // the event is lost.
            Method trackEvent = appsFlyerClz.getMethod("trackEvent", Context.class, String.class, Map.class);
            trackEvent.invoke(AppsFlyerLib.getInstance(), context, eventName, eventValues);
            SdkUtil.logInfo("AppsFlyerVersion4", "AF call trackEvent method，eventName = " + eventName);
        } catch (Exception e) {
            SdkUtil.logWarn("AppsFlyerVersion4", "AF call trackEvent method failed");
        }
    }


    @Override
    protected void startTracking(Context context) {
        try {
            Class appsFlyerClz = Class.forName("com.appsflyer.AppsFlyerLib");
            Method trackEvent = appsFlyerClz.getMethod("startTracking", Application.class);
            // The 4.x start call takes the Application, so this cast also requires an Activity
            // context.
            trackEvent.invoke(AppsFlyerLib.getInstance(), ((Activity) context).getApplication());
            SdkUtil.logInfo("AppsFlyerVersion4", "AF call startTracking method");
        } catch (Exception e) {
            SdkUtil.logWarn("AppsFlyerVersion4", "AF call startTracking method failed");
        }
    }

}
